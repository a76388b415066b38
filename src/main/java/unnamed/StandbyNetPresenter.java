package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IStandbyNetView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Standby networks of a device (extra "devId"): lists those stored on the device under the network
 * it is on now, adds one through the Wi-Fi dialog, deletes one by its list row, and stores the
 * edited list on the device on save, which closes the screen. An offline device gets the offline
 * tip.
 */
public class StandbyNetPresenter extends WifiBackupPresenter {

    private final IStandbyNetView view;
    private final List<BackupWifiBean> standby = new ArrayList<>();
    private boolean currentShown;

    public StandbyNetPresenter(Context context, IStandbyNetView view, Intent intent) {
        super(context, intent);
        this.view = view;
    }

    public void refresh() {
        if (isOffline()) {
            view.showLoading();
        }
    }

    public void loadStandbyList() {
        wifiBackup.getBackupWifiNetworks(new ITuyaDataCallback<List<BackupWifiBean>>() {
            @Override
            public void onSuccess(List<BackupWifiBean> list) {
                standby.clear();
                standby.addAll(list);
                view.showStandbyList(new ArrayList<>(standby));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    public void loadCurrentWifi() {
        wifiBackup.getCurrentWifiInfo(new ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean info) {
                BackupWifiBean current = new BackupWifiBean();
                current.ssid = info.ssid;
                currentShown = true;
                view.showCurrentWifi(current);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public void onAddClick() {
        final AddWifiDialog dialog = new AddWifiDialog(context, context.getString(R.string.ty_net_pool_connect));
        dialog.show();
        dialog.applySsid("");
        dialog.setClickListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onConnectClick(String ssid, String password) {
                BackupWifiBean bean = new BackupWifiBean();
                bean.ssid = ssid;
                bean.passwd = password;
                standby.add(bean);
                dialog.dismiss();
                view.showStandbyList(new ArrayList<>(standby));
            }
        });
    }

    /** @param position the row in the list, where the network the device is on comes first */
    public void deleteNet(int position) {
        int index = currentShown ? position - 1 : position;
        if (index >= 0 && index < standby.size()) {
            standby.remove(index);
            view.showStandbyList(new ArrayList<>(standby));
        }
    }

    public void save() {
        wifiBackup.setBackupWifiNetworks(new ArrayList<>(standby), new IResultCallback() {
            @Override
            public void onSuccess() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, error);
            }
        });
    }
}
