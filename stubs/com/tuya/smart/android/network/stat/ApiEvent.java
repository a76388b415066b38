// Stands in for the device cloud SDK's network-call statistics: the listeners handed to it hear of
// each API call the stand-in gateway answers, as a map {url, success, exception} and as an
// ApiEventBean. No DNS lookups are made here, so DNS listeners are only kept.
package com.tuya.smart.android.network.stat;

import com.tuya.smart.android.network.api.ApiEventBean;
import com.tuya.smart.android.network.api.IApiEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiEvent {

    private static final List<IApiEvent> API_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<IApiEvent> DNS_LISTENERS = new CopyOnWriteArrayList<>();

    private ApiEvent() {
    }

    public static void registerApiEvent(IApiEvent listener) {
        API_LISTENERS.add(listener);
    }

    public static void registerDNSStatEvent(IApiEvent listener) {
        DNS_LISTENERS.add(listener);
    }

    /** An API call ended: its name, whether it succeeded, and the error when it did not. */
    public static void onApiCall(String api, String version, boolean success, String exception, long useTime) {
        Map<String, Object> event = new HashMap<>();
        event.put("url", api);
        event.put("success", success);
        event.put("exception", exception);
        ApiEventBean bean = new ApiEventBean(api, version, success, success ? null : "API_ERROR", exception, useTime);
        for (IApiEvent listener : API_LISTENERS) {
            if (success) {
                listener.onSuccess(event);
                listener.onSuccess(bean);
            } else {
                listener.onFailure(event);
                listener.onFailure(bean);
            }
        }
    }
}
