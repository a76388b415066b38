package com.tuya.smart.panel.base.bean;

/**
 * What the remove row of a "more" page does, by the row's key: unbind an own device, or leave a
 * device that was shared with the user.
 */
public enum RemoveEnum {
    REMOVE_DEVICE("remove_device"),
    REMOVE_SHARE("remove_share");

    private final String key;

    RemoveEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The kind of remove row with this key, or null for another key. */
    public static RemoveEnum to(String key) {
        for (RemoveEnum value : values()) {
            if (value.key.equals(key)) {
                return value;
            }
        }
        return null;
    }
}
