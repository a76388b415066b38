package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * A line of the SDK's own log, with its level and tag.
 */
public class TuyaLogBuilder extends EventBuilder<TuyaLogBuilder> {

    public enum Level {
        Info, Warn, Error
    }

    public TuyaLogBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_STORE, Event.TYPE.TuyaLog);
    }

    public TuyaLogBuilder level(Level level) {
        return put("level", level.name());
    }

    public TuyaLogBuilder tag(String tag) {
        return put("tag", tag);
    }

    public TuyaLogBuilder msg(String msg) {
        return put("msg", msg);
    }
}
