// Stands in for the cloud SDK's server clock: the last server time it was handed, moved on by
// the local clock since then (seconds).
package com.tuya.smart.android.network.util;

public class TimeStampManager {

    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private volatile long offsetSeconds;

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public void updateTimeStamp(Long serverSeconds) {
        if (serverSeconds != null) {
            offsetSeconds = serverSeconds - System.currentTimeMillis() / 1000;
        }
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }
}
