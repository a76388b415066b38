/*
 * Feature list settings screen driven by FunctionPresenter. Clicks and switch toggles go to the
 * presenter by setting id, checkbox events are ignored, and lifecycle calls are forwarded.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.FunctionPresenter;
import unnamed.R;

/**
 * 功能列表
 */
public class CameraFunctionActivity extends BaseSettingActivity {

    private FunctionPresenter functionPresenter;

    /**
     * Puts the device id under extra_camera_uuid for the screen being opened.
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionPresenter = new FunctionPresenter(this, this, devId);
    }

    /**
     * Unlike pause, resume runs after super.onResume. loadFunctions is called on every resume, not
     * only the first, so the list is loaded again each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        functionPresenter.resume();
        functionPresenter.loadFunctions();
    }

    @Override
    public void onPause() {
        functionPresenter.pause();
        super.onPause();

    }

    @Override
    public void onClick(String settingId) {
        functionPresenter.handleClick(settingId);
    }

    @Override
    public void onChecked(String settingId, boolean isChecked) {

    }

    @Override
    public void onSwitched(String settingId, boolean isOpen) {
        functionPresenter.handleSwitch(settingId, isOpen);
    }

    @Override
    public String getSettingTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs before super.onDestroy.
        functionPresenter.onDestroy();
        super.onDestroy();
    }
}
