package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrctpanelmanager.bean.BaseDevInfo;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The control object of one panel: reads and publishes the data points of its device (or of each
 * device of its group), keeps the device's properties, and opens the native pages of the device.
 */
public class DevicePanel {

    /** Properties set from panels, per device id. */
    private static final Map<String, Map<String, Object>> PROPERTIES = new HashMap<>();

    private final PanelParams params;
    private final Activity activity;

    public DevicePanel(PanelParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    /** The panel reaches JS only through its module, which sends the events: it keeps no context. */
    public void attachContext(ReactContext context) {
    }

    private DeviceBean device() {
        return params.vDevice ? VirtualDeviceManager.getInstance().getDeviceBean(params.deviceId)
                : TuyaHomeSdk.getDataInstance().getDeviceBean(params.deviceId);
    }

    /** Asks the device for the data points in dpIds (JSON list or one id). */
    public void queryDpData(String dpIds, IResultCallback callback) {
        if (device() == null) {
            callback.onError("11001", "device not found");
            return;
        }
        TuyaHomeSdk.newDeviceInstance(params.deviceId).getDp(dpIds, callback);
    }

    public void queryDps(List<Integer> dpIds, IResultCallback callback) {
        queryDpData(JSON.toJSONString(dpIds), callback);
    }

    /** Publishes the data points (JSON) to the device, or to each device of the group. */
    public void publishDpData(String dps, IResultCallback callback) {
        if (params.groupId != -1L) {
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(params.groupId);
            if (group == null) {
                callback.onError("11001", "group not found");
                return;
            }
            group.getDps().putAll(JSONObject.parseObject(dps));
            for (String devId : group.getDevIds()) {
                TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, callback);
            }
            return;
        }
        if (params.vDevice) {
            VirtualDeviceManager.getInstance().publishDps(params.deviceId, dps, callback);
            return;
        }
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(params.deviceId);
        device.publishDps(dps, callback);
    }

    public void publishMqttDpData(String dps, IResultCallback callback) {
        publishDpData(dps, callback);
    }

    /** Publishes over the local network: only when the device is reachable there. */
    public void publishLocalDpData(String dps, IResultCallback callback) {
        DeviceBean device = device();
        if (device == null || !Boolean.TRUE.equals(device.getIsLocalOnline())) {
            callback.onError("11003", "device is not online locally");
            return;
        }
        publishDpData(dps, callback);
    }

    /** The device's fields as JS reads them. */
    public WritableMap getDevInfoMap() {
        DeviceBean device = device();
        if (device == null) {
            return Arguments.createMap();
        }
        BaseDevInfo info = new BaseDevInfo();
        info.setBaseDevInfo(device);
        info.setName(device.getName());
        info.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
        info.setVDevice(params.vDevice);
        info.setPcc(device.getCategory());
        return info.getMap();
    }

    /** A gateway's sub-device as JS lists it. */
    public WritableMap toSubDeviceMap(DeviceBean device) {
        BaseDevInfo info = new BaseDevInfo();
        info.setBaseDevInfo(device);
        info.setName(device.getName());
        info.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
        info.setPcc(device.getCategory());
        return info.getMap();
    }

    @SuppressWarnings("unchecked")
    public void queryProperty(IPropertyCallback callback) {
        synchronized (PROPERTIES) {
            callback.onSuccess(new HashMap<>(PROPERTIES.computeIfAbsent(params.deviceId, key -> new HashMap<>())));
        }
    }

    public void setProperty(String code, String value, IResultCallback callback) {
        if (code == null || code.isEmpty()) {
            callback.onError("11004", "property code is empty");
            return;
        }
        synchronized (PROPERTIES) {
            PROPERTIES.computeIfAbsent(params.deviceId, key -> new HashMap<>()).put(code, value);
        }
        callback.onSuccess();
    }

    /** Opens the device's menu page. */
    public void showMenu() {
        Bundle extras = new Bundle();
        extras.putString("devId", params.deviceId);
        extras.putLong("groupId", params.groupId);
        ActivityRouter.jump(ActivityRouter.buildIntent(activity, "panel_more", extras));
    }

    /** Opens the timer list of the data points in content (JSON list). */
    public void showAlarmList(String content) {
        Bundle extras = new Bundle();
        extras.putString("extra_gwid", params.deviceId);
        extras.putString("extra_devid", params.deviceId);
        extras.putLong("extra_group_id", params.groupId);
        extras.putString("extra_dp", content);
        ActivityRouter.jump(ActivityRouter.buildIntent(activity, "alarm", extras));
    }

    /** Opens the data-point timer page of the category. */
    public void showDpAlarm(String content, String category, int repeat, int background) {
        Bundle extras = new Bundle();
        extras.putString("extra_gwid", params.deviceId);
        extras.putString("extra_devid", params.deviceId);
        extras.putLong("extra_group_id", params.groupId);
        extras.putString("extra_task_name", category);
        extras.putString("extra_dp", content);
        extras.putInt("extra_repeat_mode", repeat);
        extras.putInt("extra_title_background_color", background);
        ActivityRouter.jump(ActivityRouter.buildIntent(activity, "newAlarm", extras));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
