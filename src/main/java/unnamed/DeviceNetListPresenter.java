package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * Network switch screen of the device in extra "devId": lists its standby networks, the network it
 * is on and the phone's Wi-Fi, and moves the device to the network the user picks (a standby one
 * at once, the phone's or another one after its password). A failed switch shows its error code.
 */
public class DeviceNetListPresenter extends WifiBackupPresenter {

    private final IDeviceNetListView view;
    private final ITuyaWifiSwitch wifiSwitch;
    private String phoneSsid = "";

    public DeviceNetListPresenter(Context context, IDeviceNetListView view, Intent intent) {
        super(context, intent);
        this.view = view;
        this.wifiSwitch = TuyaHomeSdk.getWifiSwitchManager(devId);
    }

    public void loadData() {
        if (isOffline()) {
            view.showLoading();
            return;
        }
        wifiBackup.getBackupWifiNetworks(new ITuyaDataCallback<List<BackupWifiBean>>() {
            @Override
            public void onSuccess(List<BackupWifiBean> list) {
                view.showWifiList(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    /** Shows the phone's Wi-Fi and the device's current network again. */
    public void refresh() {
        phoneSsid = phoneSsid();
        view.showToast(phoneSsid);
        wifiBackup.getCurrentWifiInfo(new ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean bean) {
                view.showErrorCode(bean.ssid, bean.signal);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showErrorCode("", 0);
            }
        });
    }

    private String phoneSsid() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    public void onBackupWifiClick(BackupWifiBean bean) {
        wifiSwitch.switchToBackupWifi(bean.ssid, new SwitchResult(null));
    }

    public void onPhoneWifiClick() {
        askPassword(phoneSsid);
    }

    public void onOtherClick() {
        askPassword("");
    }

    private void askPassword(String ssid) {
        final AddWifiDialog dialog = new AddWifiDialog(context, context.getString(R.string.ty_net_pool_connect));
        dialog.show();
        dialog.applySsid(ssid);
        dialog.setClickListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onConnectClick(String ssid, String password) {
                dialog.setLoading(true);
                wifiSwitch.switchToNewWifi(ssid, password, new SwitchResult(dialog));
            }
        });
    }

    private class SwitchResult implements IResultCallback {

        private final AddWifiDialog dialog;

        SwitchResult(AddWifiDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSuccess() {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.showToast(context, context.getString(R.string.ty_net_pool_switch_success));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        @Override
        public void onError(String code, String error) {
            if (dialog != null) {
                dialog.setLoading(false);
            }
            FamilyDialogUtils.showSimpleDialog(context, context.getString(R.string.ty_net_pool_switch_failed),
                    context.getString(R.string.ty_net_pool_error_code, code));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiSwitch.onDestroy();
    }
}
