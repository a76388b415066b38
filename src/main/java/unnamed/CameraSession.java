package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/**
 * The device handles that the Wi-Fi switch flow's screens share for one camera: its Wi-Fi (the
 * network it is on and the ones it knows) and the switch to another network. Released when the flow
 * ends.
 */
public final class CameraSession {

    private static String devId;
    private static ITuyaWifiBackup wifi;
    private static ITuyaWifiSwitch wifiSwitch;

    private CameraSession() {
    }

    private static void open(String id) {
        if (!id.equals(devId)) {
            release();
            devId = id;
        }
    }

    public static synchronized ITuyaWifiBackup wifi(String id) {
        open(id);
        if (wifi == null) {
            wifi = TuyaHomeSdk.getWifiBackupManager(id);
        }
        return wifi;
    }

    public static synchronized ITuyaWifiSwitch wifiSwitch(String id) {
        open(id);
        if (wifiSwitch == null) {
            wifiSwitch = TuyaHomeSdk.getWifiSwitchManager(id);
        }
        return wifiSwitch;
    }

    public static synchronized void release() {
        if (wifi != null) {
            wifi.onDestroy();
        }
        if (wifiSwitch != null) {
            wifiSwitch.onDestroy();
        }
        wifi = null;
        wifiSwitch = null;
        devId = null;
    }
}
