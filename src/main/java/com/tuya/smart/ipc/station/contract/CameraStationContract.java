/*
 * Groups the model and view interfaces of a camera-station screen. The model declares no methods;
 * the view shows sub-device covers, device lists, a title, an empty state, a message dot and edit
 * mode, and can close itself.
 */
package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CameraStationContract
 */
public interface CameraStationContract {

    interface ICameraStationModel {
    }

    interface ICameraStationView {
        void showEmptyState();

        void showTitle(String text);

        void showSubDevices(ArrayList<SubDeviceCoverBean> temp);

        void showDevices(List<DeviceBean> favorites);

        void showMsgDot(boolean state);

        void setEditMode(boolean mode);

        void finish();
    }

}
