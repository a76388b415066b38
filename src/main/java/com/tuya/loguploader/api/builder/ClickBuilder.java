package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * A click event for the log.
 */
public class ClickBuilder extends EventBuilder<ClickBuilder> {

    public ClickBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_STORE, Event.TYPE.CLICK);
    }
}
