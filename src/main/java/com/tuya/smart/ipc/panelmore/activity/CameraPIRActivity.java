/*
 * Settings screen for the PIR option of one device, driven by a PirPresenter built from mDevId in
 * onCreate. newIntent sets the "extra_camera_uuid" extra. Checked items are forwarded with their
 * id and state, while clicks and switches are ignored. The presenter receives resume, pause and
 * destroy ahead of the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.PirPresenter;

public class CameraPIRActivity extends BaseSettingActivity {

    private PirPresenter pirPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraPIRActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pirPresenter = new PirPresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The presenter alone interprets which item was checked and how it maps to the device.
        pirPresenter.onItemChecked(id, checked);

    }


    /**
     * No click or switch action exists on this screen.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_pir_switch);
    }


    @Override
    public void onResume() {
        if (pirPresenter != null) {
            pirPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (pirPresenter != null) {
            pirPresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        pirPresenter.onDestroy();
        super.onDestroy();
    }
}
