// Stands in for the BLE SDK's stat tracker, which hands BLE stat events to the log plug-in.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.Map;

public class StatTracker {

    public static void track(String eventId, Map<String, Object> values) {
        ITuyaLogPlugin plugin = PluginManager.service(ITuyaLogPlugin.class);
        if (plugin != null) {
            plugin.event(eventId, values);
        }
    }
}
