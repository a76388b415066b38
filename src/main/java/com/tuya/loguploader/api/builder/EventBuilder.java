package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.DotDogChannelProvider;
import com.tuya.loguploader.core.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one log event of a type (see {@link Event.TYPE}); commit hands it to the log channels.
 */
public abstract class EventBuilder<B extends EventBuilder<B>> {

    private final Context context;
    private final int channelType;
    private final String type;
    private final JSONObject payload = new JSONObject();

    EventBuilder(Context context, int channelType, String type) {
        this.context = context;
        this.channelType = channelType;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    B put(String key, Object value) {
        try {
            payload.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (B) this;
    }

    public void commit() {
        DotDogChannelProvider.get(context).emit(new Event(channelType, type, payload));
    }
}
