/*
 * Settings list for the camera microphone sensitivity. onCreate creates MicSensitivityPresenter,
 * passing this activity twice along with devId. Every checked item is then handed to the presenter
 * by key, and click and switch events are ignored.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingListActivity;
import unnamed.MicSensitivityPresenter;
import unnamed.R;

/**
 * 摄像机的麦克拾音灵敏度设置页面
 */
public class CameraMicSensitivitySettingActivity extends BaseSettingListActivity {

    //主要逻辑
    private MicSensitivityPresenter presenter;

    public static Intent newIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraMicSensitivitySettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ipc_settings_device_mic_sensitivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MicSensitivityPresenter(this, this, devId);
    }

    @Override
    public void onChecked(String key, boolean status) {
        // The key and new state go to the presenter unchanged; presenter exists from onCreate on.
        presenter.onItemChecked(key, status);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean status) {

    }

}
