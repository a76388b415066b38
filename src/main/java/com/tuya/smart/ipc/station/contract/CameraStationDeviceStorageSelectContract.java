package com.tuya.smart.ipc.station.contract;

import unnamed.StorageDeviceBean;

/**
 * @ClassName CameraStationDeviceStorageSelectContract
 */
public interface CameraStationDeviceStorageSelectContract {
    /**
     * Reports whether a storage device is chosen and saves the chosen StorageDeviceBean.
     */
    interface ICameraStationDeviceStorageSelectModel {
        boolean isStorageSelected();

        void saveSelectedStorage(StorageDeviceBean device);
    }

    interface ICameraStationDeviceStorageSelectView {
        void showSelectDialog();

        void showSelectedStorage(StorageDeviceBean device);
    }
}
