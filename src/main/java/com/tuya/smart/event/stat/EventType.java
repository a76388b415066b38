/*
 * String tags that name the two kinds of tracked events.
 */
package com.tuya.smart.event.stat;

public class EventType {
    /***
     * 自动埋点行为
     */
    public final static String TYPE_AUTO_TRACK = "AutoTrack";

    /***
     * 接口埋点
     */
    public final static String TYPE_EVENT_NOTE = "Event";
}
