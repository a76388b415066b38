/*
 * Picks the camera work mode. Only check events reach the presenter. The presenter is built in
 * onCreate and follows the activity through resume, pause and destroy.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.CameraWorkModePresenter;
import unnamed.R;

public class CameraWorkModeActivity extends BaseSettingActivity {

    private CameraWorkModePresenter presenter;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraWorkModeActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is a base-class field, so the presenter is built after super.onCreate.
        presenter = new CameraWorkModePresenter(this, this, devId);
    }

    @Override
    public void onClick(String itemType) {

    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {

    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        // The chosen work mode arrives as a checked item type.
        presenter.handleCheck(itemType, isChecked);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_camera_mode);
    }

    @Override
    public void onResume() {
        // The null check guards resume and pause only; onDestroy calls the presenter without one.
        if (presenter != null) {
            presenter.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }
}
