/*
 * Collects analytics for one BLE pairing attempt in a single shared map and sends that map to
 * StatTracker when the attempt fails or succeeds. configStatStart must run first: it clears the
 * map, stores the uuid being paired, and records the type and begin time. The outcome methods
 * report only when their uuid equals the stored one; otherwise they just log an error. All three
 * methods synchronise on the enum instance, so start and outcome calls from different threads do
 * not interleave.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import com.tuya.sdk.bluetooth.StatTracker;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public enum BleConfigStatHelper {
    /**
     * The single enum constant gives one process-wide instance.
     */
    INSTANCE();

    public static final String TAG = "BleConfigStatHelper";

    /**
     * 埋点，格式map
     */
    public HashMap<String, Object> logMap = new HashMap<>();

    /**
     * 当前确认配网的对象
     */
    public String curUuid;

    /**
     * 配网失败埋点
     */
    public synchronized void configStatFail(String uuid, String pid, int status, String msg) {
        // TextUtils.equals treats two nulls as equal, so a null uuid matches while no start has
        // run yet.
        if (TextUtils.equals(uuid, curUuid)) {
            String step;
            String errorMsg;
            // Each status code maps to a step name and an error label. Codes 200, 201 and 203 all
            // count as connect failures, and any other code keeps its number and the caller's
            // message, so 999 gives step "unknown code 999".
            switch (status) {
                case 101:
                    step = "ble_get_devinfo";
                    errorMsg = "TUYA_BLE_QRY_DEV_INFO_FAILURE";
                    break;
                case 103:
                    step = "ble_register";
                    errorMsg = "TUYA_BLE_REGISTER_FAILURE";
                    break;
                case 105:
                    step = "ble_active";
                    errorMsg = "TUYA_BLE_ACTIVE_FAILURE";
                    break;
                case 203:
                case 200:
                case 201:
                    step = "ble_connect";
                    errorMsg = "TUYA_BLE_CONNECT_FAILURE";
                    break;
                case 115:
                    step = "ble_set_pwd";
                    errorMsg = "TUYA_BLE_PWD_FAILURE";
                    break;
                case 111:
                    step = "ble_timeout";
                    errorMsg = "TUYA_BLE_TIMEOUT";
                    break;
                case 114:
                    step = "ble_already_bind";
                    errorMsg = "TUYA_BLE_ALREADY_BIND";
                    break;
                case 113:
                    step = "ble_config_cancel";
                    errorMsg = "TUYA_BLE_CONFIG_CANCEL";
                    break;
                case 110:
                    step = "ble_get_key";
                    errorMsg = "TUYA_BLE_GET_KEY_FAILURE";
                    break;
                case 107:
                    step = "ble_pair";
                    errorMsg = "TUYA_BLE_PAIR_FAILURE";
                    break;
                default:
                    step = "unknown code " + status;
                    errorMsg = "unknown msg = " + msg;
                    break;
            }
            // The map is not cleared after tracking, so type and beginTime go out with the result,
            // and a later outcome call for the same uuid sends again with fresh values.
            logMap.put("endTime", System.currentTimeMillis());
            logMap.put("uuid", uuid);
            logMap.put("pid", pid);
            logMap.put("result", "failure");
            logMap.put("step", step);
            logMap.put("errorMsg", errorMsg);
            StatTracker.track("a5edb7fb59a6b10ff6959150ddf73388", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldId = " + curUuid + ", nowId = " + uuid);
        }
    }


    /**
     * 开始配网
     */
    public synchronized void configStatStart(String uuid, boolean isSecurity) {
        // Clearing discards everything from the previous attempt, including a result that was
        // never reported.
        logMap.clear();
        curUuid = uuid;
        logMap.put("type", isSecurity ? "ble_config_ble_security" : "ble_config_ble");
        logMap.put("beginTime", System.currentTimeMillis());
    }

    /**
     * 配网成功埋点
     */
    public synchronized void configStatSuccess(String uuid, String pid) {
        if (TextUtils.equals(uuid, curUuid)) {
            logMap.put("result", "success");
            // Drops the step and errorMsg that an earlier failure for the same attempt may have
            // left behind.
            logMap.remove("step");
            logMap.remove("errorMsg");
            logMap.put("uuid", uuid);
            logMap.put("pid", pid);
            logMap.put("endTime", System.currentTimeMillis());
            StatTracker.track("a5edb7fb59a6b10ff6959150ddf73388", logMap);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldUuid = " + curUuid + ", nowUuid= " + uuid);
        }
    }

}
