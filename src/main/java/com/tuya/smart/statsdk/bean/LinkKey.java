/*
 * Fixed map key strings for begin time, end time, timestamp and the "list" entry, kept in one
 * place so writers and readers share the spelling.
 */
package com.tuya.smart.statsdk.bean;

public final class LinkKey {

    public static final String KEY_BEGIN_TIME = "beginTime";

    public static final String KEY_END_TIME = "endTime";

    public static final String KEY_APM = "list";
    public static final String KEY_TIMESTAMP = "timestamp";
}
