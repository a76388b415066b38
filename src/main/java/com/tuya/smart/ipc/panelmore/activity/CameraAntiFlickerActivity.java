/*
 * Anti-flicker settings screen. Checked-item events go to AntiFlickerPresenter, click and switch
 * events are ignored, and lifecycle calls are forwarded to the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AntiFlickerPresenter;
import unnamed.BaseSettingActivity;
import unnamed.R;

/**
 * 抗闪
 */
public class CameraAntiFlickerActivity extends BaseSettingActivity {

    private AntiFlickerPresenter antiFlickerPresenter;

    /**
     * Puts the device id under extra_camera_uuid for the screen being opened.
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraAntiFlickerActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate using the inherited devId. The same instance handles
        // checked events, resume, pause and destroy.
        antiFlickerPresenter = new AntiFlickerPresenter(this, this, devId);
    }

    @Override
    public void onChecked(String settingId, boolean isChecked) {
        antiFlickerPresenter.handleChecked(settingId, isChecked);
    }

    @Override
    public void onClick(String settingId) {

    }

    @Override
    public void onSwitched(String settingId, boolean isOpen) {

    }

    @Override
    public String getSettingTitle() {
        return getString(R.string.ipc_settings_anti_flicker);
    }


    @Override
    public void onResume() {
        if (antiFlickerPresenter != null) {
            antiFlickerPresenter.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (antiFlickerPresenter != null) {
            antiFlickerPresenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        antiFlickerPresenter.onDestroy();
        super.onDestroy();
    }
}
