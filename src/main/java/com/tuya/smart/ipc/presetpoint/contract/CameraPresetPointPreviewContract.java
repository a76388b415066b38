/*
 * Sets out the contract between a preset point preview model, which extends the camera panel
 * model, and its view. The model reports whether the device is online, previewing and supported,
 * whether a point can be saved, and how many points there are. It also takes snapshots, saves,
 * names, deletes and refreshes points, and controls or resets the preview. The view receives
 * offline and preview-stopped notices, plus point added, moved and selected callbacks that each
 * carry two ints.
 */
package com.tuya.smart.ipc.presetpoint.contract;

import com.tuya.smart.camera.base.model.IPanelModel;

import unnamed.PtzDirection;
import unnamed.DeviceInfoBean;

public interface CameraPresetPointPreviewContract {

    public interface ICameraPresetPointPreviewModel extends IPanelModel {
        boolean canSave();

        void captureSnapshot();

        void deletePresetPoint(String name);

        int getPointCount();

        boolean isOnline();

        boolean isPreviewing();

        boolean isSupported();

        void onDataReceived(Object data);

        void onDeviceInfo(DeviceInfoBean deviceInfoBean);

        void refreshPresetPoints();

        void release();

        void resetPreview();

        void savePresetPoint();

        void setPointName(String name);

        void setPreviewEnabled(boolean enabled);

        void setStreamConfig(PtzDirection cameraInfoBean);

        void stopPreview();
    }

    public interface ICameraPresetPointPreviewView {
        void showDeviceOffline();

        void onPointAdded(int first, int second);

        void onPointMoved(int first, int second);

        void onPointSelected(int first, int second);

        void onPreviewStopped();
    }
}
