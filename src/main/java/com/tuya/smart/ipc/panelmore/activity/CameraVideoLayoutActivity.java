/*
 * Picks the video layout. Only check events reach the presenter, which is created in onCreate. No
 * lifecycle callbacks are passed to it.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.CameraVideoLayoutPresenter;
import unnamed.R;

public class CameraVideoLayoutActivity extends BaseSettingActivity {

    private CameraVideoLayoutPresenter presenter;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraVideoLayoutActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is a base-class field, so the presenter is built after super.onCreate.
        presenter = new CameraVideoLayoutPresenter(this, this, devId);
    }

    @Override
    public void onClick(String itemType) {

    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_video_layout);
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        // The chosen layout arrives as a checked item type.
        presenter.handleCheck(itemType, isChecked);
    }
}
