package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

/**
 * A camera's device channel for one screen: while registered, what the camera reports (its Wi-Fi
 * signal) reaches the screen as a {@link CameraEventMessage} when the screen takes them. The last
 * signal reported is kept.
 */
public class CameraDeviceManager {

    private final String devId;
    private final ITuyaDevice device;
    private CameraNotifyEvent listener;
    private boolean registered;
    private String wifiSignal = "";

    public CameraDeviceManager(String devId, Object owner) {
        this.devId = devId;
        this.device = TuyaHomeSdk.newDeviceInstance(devId);
        this.listener = owner instanceof CameraNotifyEvent ? (CameraNotifyEvent) owner : null;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    /** Asks the camera for its Wi-Fi signal; its answer comes as a WIFI_SIGNAL report. */
    public void requestWifiSignal() {
        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                wifiSignal = signal;
                if (registered && listener != null) {
                    listener.onEventMainThread(new CameraEventMessage(CameraEventMessage.EventType.WIFI_SIGNAL, signal));
                }
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /** The last signal the camera reported, or "" before any. */
    public String getWifiSignal() {
        return wifiSignal;
    }

    /** The data point id of a code in the camera's schema, or null when it has none. */
    private String dpId(String code) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null && bean.getSchemaMap() != null) {
            for (Map.Entry<String, SchemaBean> entry : bean.getSchemaMap().entrySet()) {
                if (code.equals(entry.getValue().getCode())) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /** The camera's current value of a data point, by its code; null when it has none. */
    public Object getDpValue(String code) {
        String id = dpId(code);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return id == null || bean.getDps() == null ? null : bean.getDps().get(id);
    }

    /** Sends a data point, by its code, to the camera; a camera without it hears an error. */
    public void publishDp(String code, Object value, IResultCallback callback) {
        String id = dpId(code);
        if (id == null) {
            callback.onError("-1", "no data point " + code);
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(id, value);
        device.publishDps(dps.toJSONString(), callback);
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        listener = null;
        device.onDestroy();
    }
}
