package com.tuya.smart.ipc.station.contract;

import unnamed.StorageType;

/**
 * @ClassName CameraStationDeviceStorageSelectContract
 */
public interface CameraStationDeviceStorageSelectContract {
    /**
     * Reports whether a storage device is chosen and saves the chosen StorageType.
     */
    interface ICameraStationDeviceStorageSelectModel {
        boolean isStorageSelected();

        void saveSelectedStorage(StorageType device);
    }

    interface ICameraStationDeviceStorageSelectView {
        void showSelectDialog();

        void showSelectedStorage(StorageType device);
    }
}
