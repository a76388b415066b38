/*
 * Maps the event names PageView and Event to the codes 2 and 3; any other name yields 0.
 */
package com.tuya.smart.apm.sdk.bean;

public class EventType {
    /**
     * 时长统计
     */
    private static final int TYPE_PV = 0x02;

    /**
     * 事件统计 - 自定义统计
     */
    private static final int TYPE_EVENT = 0x03;

    public static final String TYPE_PV_NOTE = "PageView";
    public static final String TYPE_EVENT_NOTE = "Event";

    public static int parseInt(String event) {
        // A null argument throws NullPointerException, because a switch on a String calls
        // hashCode.
        switch (event) {
            case TYPE_PV_NOTE: {
                return TYPE_PV;
            }
            case TYPE_EVENT_NOTE: {
                return TYPE_EVENT;
            }
            default: {
                return 0;
            }
        }
    }

}
