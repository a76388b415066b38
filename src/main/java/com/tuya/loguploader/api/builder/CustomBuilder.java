package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * A custom event for the log.
 */
public class CustomBuilder extends EventBuilder<CustomBuilder> {

    public CustomBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_STORE, Event.TYPE.CUSTOM);
    }
}
