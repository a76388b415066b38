/*
 * Settings screen for one device that hands all list interaction to a MotionMonitorPresenter.
 * newIntent stores the device id under the "extra_camera_uuid" extra. onCreate builds the
 * presenter from the inherited mDevId once super.onCreate has run. After that, check, click and
 * switch callbacks each pass the item id and state unchanged to the matching presenter method.
 * Resume, pause and destroy are sent to the presenter before the base class handles them.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.MotionMonitorPresenter;

/**
 * 移动侦测-报警侦测特性
 */

public class CameraMotionMonitorActivity extends BaseSettingActivity {

    private MotionMonitorPresenter monitorPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the base setup is complete before the presenter is
        // handed this activity as both context and view.
        monitorPresenter = new MotionMonitorPresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Only the item id and the new state cross over; the presenter decides what the id means.
        monitorPresenter.onItemChecked(id, checked);

    }

    @Override
    public void onClick(String id) {
        monitorPresenter.onItemClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        monitorPresenter.onItemSwitched(id, isChecked);

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_alarm_detected_feature_list);
    }


    @Override
    public void onResume() {
        if (monitorPresenter != null) {
            monitorPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (monitorPresenter != null) {
            monitorPresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        monitorPresenter.onDestroy();
        super.onDestroy();
    }


}
