package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * Device network screen: asks the device (extra "devId") which network it is on and shows it as
 * Wi-Fi or wired; an offline device gets the offline tip. The rows open the standby-network and
 * network-switch screens for the same device.
 */
public class DeviceNetInfoPresenter extends WifiBackupPresenter {

    private final IDeviceNetInfoView view;

    public DeviceNetInfoPresenter(Context context, IDeviceNetInfoView view, Intent intent) {
        super(context, intent);
        this.view = view;
    }

    public void refresh() {
        if (isOffline()) {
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
}
