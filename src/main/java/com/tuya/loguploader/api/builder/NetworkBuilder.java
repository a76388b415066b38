package com.tuya.loguploader.api.builder;

import android.content.Context;

import com.tuya.loguploader.core.Event;

/**
 * A network request for the log: its URL, the network it went over, and how it ended.
 */
public class NetworkBuilder extends EventBuilder<NetworkBuilder> {

    public NetworkBuilder(Context context) {
        super(context, Event.CHANNEL_TYPE_STORE, Event.TYPE.NETWORK);
    }

    public NetworkBuilder url(String url) {
        return put("url", url);
    }

    public NetworkBuilder networkType(String networkType) {
        return put("networkType", networkType);
    }

    public NetworkBuilder success(boolean success) {
        return put("success", success);
    }

    public NetworkBuilder error(String error) {
        return put("error", error);
    }
}
