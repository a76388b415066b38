/*
 * Screen for the SD-card recording mode of one device, backed by a RecordModePresenter. newIntent
 * keeps the device id in the "extra_camera_uuid" extra. onCreate runs the base setup and then
 * initPresenter, which builds the presenter from mDevId. Only checked items are forwarded. The
 * presenter gets resume, pause and destroy before the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.RecordModePresenter;

/**
 * sdcard存储策略
 */

public class CameraRecordModeActivity extends BaseSettingActivity {

    private RecordModePresenter recordModePresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        // Reads mDevId at this point, so it must run after super.onCreate, as onCreate arranges.
        recordModePresenter = new RecordModePresenter(this, this, mDevId);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }

    @Override
    public void onChecked(String id, boolean checked){
        // The selected recording mode reaches the presenter as the item id plus its checked state.
        recordModePresenter.onItemChecked(id, checked);
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onResume() {
        if (recordModePresenter != null) {
            recordModePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (recordModePresenter != null) {
            recordModePresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        recordModePresenter.onDestroy();
        super.onDestroy();
    }



}
