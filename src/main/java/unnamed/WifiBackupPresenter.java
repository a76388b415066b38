package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * What the device network screens' presenters share: the device of the screen (extra "devId"), its
 * Wi-Fi backup manager, released when the screen goes, and whether the device is offline.
 */
public abstract class WifiBackupPresenter {

    protected final Context context;
    protected final String devId;
    protected final ITuyaWifiBackup wifiBackup;

    protected WifiBackupPresenter(Context context, Intent intent) {
        this.context = context;
        this.devId = intent.getStringExtra("devId");
        this.wifiBackup = TuyaHomeSdk.getWifiBackupManager(devId);
    }

    protected boolean isOffline() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null || !device.getIsOnline();
    }

    public void onDestroy() {
        wifiBackup.onDestroy();
    }
}
