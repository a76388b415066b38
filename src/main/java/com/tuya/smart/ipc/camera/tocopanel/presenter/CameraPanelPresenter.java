package com.tuya.smart.ipc.camera.tocopanel.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.tocopanel.R;
import com.tuya.smart.ipc.camera.tocopanel.view.ICameraPanelView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The legacy TOCO camera's panel: its name and Wi-Fi signal (data point 101 when it reports one),
 * and its state, offline or waiting for the stream that these cameras no longer give this app.
 */
public class CameraPanelPresenter {

    private final ICameraPanelView view;
    private final String devId;

    public CameraPanelPresenter(Context context, Intent intent, ICameraPanelView view) {
        this.view = view;
        this.devId = intent.getStringExtra("extra_camera_uuid");
    }

    private DeviceBean device() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public String getDeviceName() {
        DeviceBean device = device();
        return device == null ? "" : device.getName();
    }

    public void onResume() {
        DeviceBean device = device();
        if (device == null || !device.getIsOnline()) {
            view.startErrorVideoLoading(R.string.equipment_offline);
            return;
        }
        view.updateTitle();
        Object signal = device.getDps().get("101");
        view.updateWifiSignal(signal == null ? null : String.valueOf(signal));
        view.startVideoLoading(R.string.ipc_video_call_connecting);
    }

    public void onPause() {
    }

    public void onRestart() {
        onResume();
    }

    public void onDestroy() {
    }
}
