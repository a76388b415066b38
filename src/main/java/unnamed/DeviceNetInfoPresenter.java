package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Device network screen: asks the device (extra "devId") which network it is on and shows it as
 * Wi-Fi or wired; an offline device gets the offline tip. The rows open the standby-network and
 * network-switch screens for the same device.
 */
public class DeviceNetInfoPresenter {

    private final Context context;
    private final IDeviceNetInfoView view;
    private final String devId;
    private final ITuyaWifiBackup wifiBackup;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.devId = intent.getStringExtra("devId");
        this.wifiBackup = TuyaHomeSdk.getWifiBackupManager(devId);
    }

    public void refresh() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !device.getIsOnline()) {
            view.showLoading();
            return;
        }
        wifiBackup.getCurrentWifiInfo(new ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean bean) {
                if ("wired".equals(bean.network)) {
                    view.updateCurrentWifi(bean);
                } else {
                    view.showCurrentWifi(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    public void onStandbyClick() {
        open("com.tuya.smart.netpool.activity.StandbyNetActivity");
    }

    public void onDeviceNetClick() {
        open("com.tuya.smart.netpool.activity.DeviceNetListActivity");
    }

    private void open(String screen) {
        Intent intent = new Intent().setClassName(context, screen);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    public void onDestroy() {
        wifiBackup.onDestroy();
    }
}
