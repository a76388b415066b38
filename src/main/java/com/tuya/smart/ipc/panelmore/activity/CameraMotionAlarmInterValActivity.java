/*
 * Settings list for the camera's alarm detection interval. onCreate creates
 * MotionAlarmIntervalPresenter with this activity twice and devId. Checked items are handed to it
 * by key, and resume and pause reach it before the base class handles them. Click and switch
 * events are ignored.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingListActivity;
import unnamed.MotionAlarmIntervalPresenter;
import unnamed.R;

/**
 * 摄像机侦测时间间隔设置页面
 */
public class CameraMotionAlarmInterValActivity extends BaseSettingListActivity {

    //主要逻辑
    private MotionAlarmIntervalPresenter presenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionAlarmInterValActivity.class);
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
        // The presenter is told before the base class resumes; the null check covers a resume
        // before it exists.
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new MotionAlarmIntervalPresenter(this, this, devId);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ipc_settings_alarm_interval);
    }

    @Override
    public void onChecked(String key, boolean status) {
        // The key and new checked state go to the presenter unchanged.
        presenter.onItemChecked(key, status);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean status) {

    }
}
