/*
 * Settings screen for picking the ring tune of one device, driven by a BellRingSoundPresenter
 * built from mDevId in onCreate. The device id comes through the "extra_camera_uuid" extra.
 * Checked items are forwarded with their id and state, while clicks and switches do nothing.
 * Lifecycle calls reach the presenter before the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.BellRingSoundPresenter;

public class CameraSelectBellRingSoundActivity extends BaseSettingActivity {

    private BellRingSoundPresenter bellRingSoundPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectBellRingSoundActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bellRingSoundPresenter = new BellRingSoundPresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The presenter decides which sound the checked id stands for and what to send to the
        // device.
        bellRingSoundPresenter.onItemChecked(id, checked);
    }

    /**
     * Only a checked choice has an effect on this screen.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_ring_tune_select);
    }


    @Override
    public void onResume() {
        if (bellRingSoundPresenter != null) {
            bellRingSoundPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (bellRingSoundPresenter != null) {
            bellRingSoundPresenter.onPause();
        }
        super.onPause();

    }


    @Override
    public void onDestroy() {
        bellRingSoundPresenter.onDestroy();
        super.onDestroy();
    }
}
