/*
 * Settings screen for motion sensitivity on one device, driven by a MotionSensitivityPresenter.
 * newIntent puts the device id in the "extra_camera_uuid" extra. onCreate calls initPresenter
 * after super.onCreate, which builds the presenter from mDevId. Only check events reach the
 * presenter; click and switch callbacks are left empty. Resume, pause and destroy go to the
 * presenter first and then to the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.MotionSensitivityPresenter;

public class CameraMotionSensitivityActivity extends BaseSettingActivity {

    private MotionSensitivityPresenter sensitivityPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        if (sensitivityPresenter != null) {
            sensitivityPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (sensitivityPresenter != null) {
            sensitivityPresenter.onPause();
        }
        super.onPause();

    }


    @Override
    public void onDestroy() {
        sensitivityPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Plain clicks do nothing on this screen; a choice is made by checking an item, which
     * onChecked forwards.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The presenter must exist here; it is assigned in onCreate through initPresenter before
        // any list event can arrive.
        sensitivityPresenter.onItemChecked(id, checked);

    }

    private void initPresenter() {
        sensitivityPresenter = new MotionSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }
}
