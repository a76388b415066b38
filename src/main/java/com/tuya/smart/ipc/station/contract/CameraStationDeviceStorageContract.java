/*
 * Pairs a storage model, which extends IPanelModel and picks a storage type, loads info, and
 * selects, formats or queries storage by an int location, with a view. The view shows storage info
 * or an empty state, a format dialog, format results and loading.
 */
package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;

/**
 * @ClassName CameraStationDeviceStorageContract
 */
public interface CameraStationDeviceStorageContract {
    interface ICameraStationDeviceStorageModel extends IPanelModel {
        void setStorageType(int type);

        boolean isStorageFormatting();

        void loadStorageInfo();

        void selectStorage(int loc);

        void formatStorage(int loc);

        void queryStorageStatus(int loc);
    }

    interface ICameraStationDeviceStorageView {

        void showStorageEmpty();

        void showStorageInfo(CameraSDInfoBean info);

        void refreshStorage();

        void showFormatDialog();

        void onFormatSuccess();

        void onFormatFailed();

        void finish();

        void showStorageList();

        void hideLoading();

        void showLoading();
    }
}
