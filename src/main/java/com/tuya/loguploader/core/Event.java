/*
 * A single tracking event with four parts: a channel value that decides how the worker routes it,
 * a one-letter type code, a payload, and a local timestamp taken when the object is created.
 * toString serialises it as JSON with type, time and payload, and the worker writes that form to
 * the log file.
 */
package com.tuya.loguploader.core;

import com.tuya.loguploader.core.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br> 功能简述: 一个埋点事件
 */
public final class Event {

    /**
     * Distinct bit values, 1 and 2; the worker compares against each with ==.
     */
    public static final int CHANNEL_TYPE_STORE = 1;
    public static final int CHANNEL_TYPE_FORWARD = 1 << 1;

    /**
     * 事件类型
     */
    public static class TYPE {
        public static final String CUSTOM = "c";
        public static final String PAGE = "p";
        public static final String CLICK = "e";
        public static final String LOGCAT = "l";
        public static final String NETWORK = "n";
        public static final String CRASH = "x";
        public static final String TuyaLog = "t";
    }

    private final int channelType;

    private String type;

    /**
     * Stamped at construction, so it records when the event was created, not when the worker later
     * handles it.
     */
    private String time = DateUtils.getLocalCurrentTime();

    private Object payload;

    /**
     * Event type is one of {@link TYPE}
     */
    public Event(int channelType, String type, Object payload) {
        this.channelType = channelType;
        this.payload = payload;
        this.type = type;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getType() {
        return type;
    }


    /**
     * If building the JSON throws, it falls back to Object's default class-and-hash string instead
     * of propagating.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("time", time);
            jsonObject.put("payload", payload);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
