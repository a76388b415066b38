/*
 * Declares a storage model that loads or formats storage, and a view that shows usage and status
 * as plain ints.
 */
package com.tuya.smart.ipc.station.contract;

/**
 * @ClassName CameraStationStorageContract
 */
public interface CameraStationStorageContract {
    interface ICameraStationStorageModel {
        void loadStorage();

        void formatStorage();
    }

    interface ICameraStationStorageView {
        void showStorageUsage(int usage);

        void showStorageStatus(int status);
    }
}
