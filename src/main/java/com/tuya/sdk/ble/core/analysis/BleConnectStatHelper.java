/*
 * Keeps BLE connection analytics per device uuid, so several connections can be timed at once.
 * connectStatStart creates a fresh map holding the begin time and connection type. The first
 * failure or success for that uuid adds the outcome, sends the map to StatTracker and removes the
 * entry. Outcome calls for a uuid with no pending start are ignored, and every method synchronises
 * on the single enum instance.
 */
package com.tuya.sdk.ble.core.analysis;

import com.tuya.sdk.bluetooth.StatTracker;

import java.util.HashMap;

public enum BleConnectStatHelper {
    INSTANCE();

    /**
     * < uuid, HashMap >
     */
    public HashMap<String, HashMap<String, Object>> mapList = new HashMap<>();

    /**
     * 连接失败埋点
     */
    public synchronized void connectStatFail(String uuid, String pid, int status, String msg) {
        HashMap<String, Object> map = mapList.get(uuid);
        // Without a prior start for this uuid, nothing is tracked or logged.
        if (map != null) {
            String step;
            String errorMsg;
            // Codes 200, 201, 203 and 206 are connect failures, while 107 and 115 are both
            // reported as pairing failures; any other code keeps its number and the caller's
            // message.
            switch (status) {
                case 101:
                    step = "ble_get_devinfo";
                    errorMsg = "TUYA_BLE_QRY_DEV_INFO_FAILURE";
                    break;
                case 203:
                case 206:
                case 200:
                case 201:
                    step = "ble_connect";
                    errorMsg = "TUYA_BLE_CONNECT_FAILURE";
                    break;
                case 111:
                    step = "ble_timeout";
                    errorMsg = "TUYA_BLE_TIMEOUT";
                    break;
                case 107:
                    step = "ble_pair";
                    errorMsg = "TUYA_BLE_PAIR_FAILURE";
                    break;
                case 115:
                    step = "ble_pair";
                    errorMsg = "TUYA_BLE_PAIR_FAILURE";
                    break;
                default:
                    step = "unknown code " + status;
                    errorMsg = "unknown msg = " + msg;
                    break;
            }
            map.put("endTime", System.currentTimeMillis());
            map.put("uuid", uuid);
            map.put("pid", pid);
            map.put("result", "failure");
            map.put("step", step);
            map.put("errorMsg", errorMsg);
            StatTracker.track("c29bb3a9fe300fcc9dee70068309a5c5", map);
            // Removing the entry means only the first outcome after each start is reported.
            mapList.remove(uuid);
        }
    }

    /**
     * 开始连接
     */
    public synchronized void connectStatStart(String uuid, boolean isSecurity, boolean isDirectConnect) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("beginTime", System.currentTimeMillis());
        // The type combines both flags, so a direct, secure connection gives
        // "ble_direct_connect_ble_security".
        if (isDirectConnect) {
            map.put("type", isSecurity ? "ble_direct_connect_ble_security" : "ble_direct_connect_ble");
        } else {
            map.put("type", isSecurity ? "ble_connect_ble_security" : "ble_connect_ble");
        }
        // Replaces any pending entry for the same uuid, which restarts its timing.
        mapList.put(uuid, map);

    }

    /**
     * 连接成功埋点
     */
    public synchronized void connectStatSuccess(String uuid, String pid) {
        HashMap<String, Object> map = mapList.get(uuid);
        if (map != null) {
            map.put("result", "success");
            map.put("uuid", uuid);
            map.put("pid", pid);
            map.put("endTime", System.currentTimeMillis());
            StatTracker.track("c29bb3a9fe300fcc9dee70068309a5c5", map);
            mapList.remove(uuid);
        }
    }

}
