package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * Asks the upload worker to write a snapshot of the system log into the log.
 */
public class LogcatBuilder extends EventBuilder<LogcatBuilder> {

    public LogcatBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_FORWARD, Event.TYPE.LOGCAT);
    }
}
