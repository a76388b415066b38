// Stands in for the cloud SDK's kinds of security alarm push, known by their bizType.
package com.tuya.smart.android.push.bean.enums;

public enum PushAlarmType {
    TYPE_SECURITY_MSG("securityMsg");

    private final String bizType;

    PushAlarmType(String bizType) {
        this.bizType = bizType;
    }

    /** The kind of the given bizType, or null for one that is not known. */
    public static PushAlarmType to(String bizType) {
        for (PushAlarmType type : values()) {
            if (type.bizType.equals(bizType)) {
                return type;
            }
        }
        return null;
    }
}
