package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * A crash for the log, with its stack.
 */
public class CrashBuilder extends EventBuilder<CrashBuilder> {

    public CrashBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_STORE, Event.TYPE.CRASH);
    }

    public CrashBuilder stack(String stack) {
        return put("stack", stack);
    }
}
