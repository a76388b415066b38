package unnamed;

import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;

/**
 * A camera's device channel for one screen: while registered, what the camera reports (its Wi-Fi
 * signal) reaches the screen as a {@link CameraEventMessage} when the screen takes them. The last
 * signal reported is kept.
 */
public class CameraDeviceManager {

    private final ITuyaDevice device;
    private CameraNotifyEvent listener;
    private boolean registered;
    private String wifiSignal = "";

    public CameraDeviceManager(String devId, Object owner) {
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

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        listener = null;
        device.onDestroy();
    }
}
