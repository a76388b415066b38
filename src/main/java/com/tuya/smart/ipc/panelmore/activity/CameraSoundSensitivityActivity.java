/*
 * Sets the sound detection sensitivity. Only check events reach the presenter; clicks and switches
 * are ignored. The presenter follows the activity's resume, pause and destroy, and the title
 * reuses the motion sensitivity tips string.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.CameraSoundSensitivityPresenter;
import unnamed.R;

public class CameraSoundSensitivityActivity extends BaseSettingActivity {

    private CameraSoundSensitivityPresenter presenter;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraSoundSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is a base-class field read when the presenter is built, so this runs after
        // super.onCreate.
        initPresenter();
    }

    @Override
    public void onClick(String itemType) {

    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {

    }

    private void initPresenter() {
        presenter = new CameraSoundSensitivityPresenter(this, this, devId);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_motion_sensitivity_settings_tips);
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        // A sensitivity choice arrives as a checked item type, which the presenter handles.
        presenter.handleCheck(itemType, isChecked);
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
