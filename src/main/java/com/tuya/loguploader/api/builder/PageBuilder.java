package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * A page the user opened, for the log.
 */
public class PageBuilder extends EventBuilder<PageBuilder> {

    public PageBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_STORE, Event.TYPE.PAGE);
    }

    public PageBuilder page(String page) {
        return put("page", page);
    }
}
