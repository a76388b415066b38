package com.tuya.smart.android.tangram.utils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the remote-config stat events through the log plug-in.
 */
public final class EventUtil {

    private EventUtil() {
    }

    public static void event(String eventId, Map<String, String> values) {
        ITuyaLogPlugin plugin = PluginManager.service(ITuyaLogPlugin.class);
        if (plugin != null) {
            plugin.event(eventId, new HashMap<String, Object>(values));
        }
    }
}
