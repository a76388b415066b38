/*
 * Settings screen for ONVIF options of one device, backed by an OnvifPresenter built in onCreate
 * from mDevId. It forwards clicks and switch toggles, and ignores checked events. Unlike the
 * sibling screens, it does not pass resume, pause or destroy to its presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.OnvifPresenter;

public class CameraOnVifActivity extends BaseSettingActivity {
    OnvifPresenter onvifPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraOnVifActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onvifPresenter = new OnvifPresenter(this, this, mDevId);
    }


    @Override
    public String getTitleText() {
        return getString(R.string.Onvif);
    }

    /**
     * Checked events have no meaning on this screen and are dropped.
     */
    @Override
    public void onChecked(String id, boolean checked) {

    }

    @Override
    public void onClick(String id) {
        onvifPresenter.onItemClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        onvifPresenter.onItemSwitched(id, isChecked);

    }


}
