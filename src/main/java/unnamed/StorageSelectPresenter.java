package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Collections;

/**
 * Sends the storage a base station is to record to; the view hears the choice or the failure.
 */
public class StorageSelectPresenter {

    private final String devId;
    private final CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view;

    public StorageSelectPresenter(Context context, String devId, CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view) {
        this.devId = devId;
        this.view = view;
    }

    public void selectStorage(final StorageType type) {
        String dps = JSON.toJSONString(Collections.singletonMap(StorageManagePresenter.DP_SELECTED, type.getValue()));
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.showSelectDialog();
            }

            @Override
            public void onSuccess() {
                view.showSelectedStorage(type);
            }
        });
    }
}
