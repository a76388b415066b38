/*
 * Reports BLE-based Wi-Fi configuration through the log plugin in two ways: a traced session and
 * standalone events. startBleWifiConfigRecord opens a session under a fresh trace id,
 * traceBleWifiConfigRecord adds steps to it, and endBleWifiConfigRecord closes it with the result,
 * so these must be called in that order. The onConfigStatEvent methods send independent events
 * that do not use the trace id. When no log plugin is found, every report method does nothing.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * blewifi stat
 */
public enum BleWifiStatHelper {
    INSTANCE();

    /**
     * Set once when the enum is created and replaced on each start. Trace and end calls use
     * whatever id is current, so a second start before end moves later steps to the new session.
     */
    public String traceId = generateTraceId(this);

    /**
     * Looked up once when the enum is created; if it is null, every report is a no-op for the life
     * of the process.
     */
    public ITuyaLogPlugin mITuyaLogPlugin = PluginManager.service(ITuyaLogPlugin.class);

    private String generateTraceId(Object owner) {
        // Hashes the class name, the hex hash code and the current millis together, so starts in
        // different milliseconds get different ids and starts in the same millisecond get the same
        // id.
        return MD5Util.md5AsBase64(owner.getClass().getName() + "@" + Integer.toHexString(owner.hashCode()) + "@" + System.currentTimeMillis());
    }

    private void startUpdateConfigBusinessLog(Map<String, Object> requirePoints, Map<String, Object> optionalPoints) {
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.beginEvent("9bdc5e88ec8589fbe7fd49847ef5bc61", traceId, requirePoints, optionalPoints);
        }
    }

    private void endUpdateConfigBusinessLog(Map<String, Object> requirePoints, Map<String, Object> optionalPoints) {
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.endEvent(traceId, requirePoints, optionalPoints);
        }
    }

    private void trackUpdateConfigBusinessLog(Map<String, Object> requirePoints, Map<String, Object> optionalPoints) {
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.trackEvent(traceId, requirePoints, optionalPoints);

        }
    }

    public void startBleWifiConfigRecord(String token, boolean isZigbee) {
        traceId = generateTraceId(this);
        Map<String, Object> requirePoints = new HashMap<>();
        // isZigbee selects the second type label, and each event method repeats the same choice.
        requirePoints.put("type", isZigbee ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        requirePoints.put("token", token);

        startUpdateConfigBusinessLog(requirePoints, null);
    }

    public void traceBleWifiConfigRecord(String step) {
        Map<String, Object> optionalPoints = new HashMap<>();
        optionalPoints.put("step", step);

        trackUpdateConfigBusinessLog(null, optionalPoints);
    }

    public void endBleWifiConfigRecord(boolean isSuccess, String errMessage) {
        Map<String, Object> requirePoints = new HashMap<>();
        // A message is attached only on failure, and only when it is non-empty.
        if (isSuccess) {
            requirePoints.put("config_result", "success");
        } else {
            requirePoints.put("config_result", "failure");

            if (!TextUtils.isEmpty(errMessage)) {
                requirePoints.put("msg", errMessage);
            }
        }
        endUpdateConfigBusinessLog(requirePoints, null);
    }

    public void onConfigStatEventSuccess(String token, int cost, boolean isZigbee) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", isZigbee ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        map.put("token", token);
        // Both the cost and the current time are sent as strings.
        map.put("time", String.valueOf(cost));
        map.put("currentTime", String.valueOf(System.currentTimeMillis()));
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("3c99d3ab3debaf41d896296b490d2a85", map);
        }
    }

    public void onConfigStatEventFailure(String token, String error, boolean isZigbee) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", isZigbee ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        map.put("token", token);
        // The error text is sent under the "step" key.
        map.put("step", error);
        map.put("currentTime", String.valueOf(System.currentTimeMillis()));
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("f22f53893cedc95aa34844b792f341ba", map);
        }
    }

    public void onConfigStatEventStart(String token, boolean isZigbee) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", isZigbee ? "wifi_config_ble_wifi_2" : "wifi_config_ble_wifi");
        map.put("token", token);
        if (mITuyaLogPlugin != null) {
            mITuyaLogPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", map);
        }
    }
}
