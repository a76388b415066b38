/*
 * Settings screen for choosing the siren sound of one device, backed by a SirenSoundPresenter
 * built from mDevId in onCreate. newIntent puts the device id in the "extra_camera_uuid" extra.
 * Only checked items are passed on. The presenter is told of resume, pause and destroy before the
 * base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.SirenSoundPresenter;

public class CameraSelectSirenSoundActivity extends BaseSettingActivity {

    private SirenSoundPresenter sirenSoundPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectSirenSoundActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sirenSoundPresenter = new SirenSoundPresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The item id and its state are the only data handed over; how the device is updated is
        // left to the presenter.
        sirenSoundPresenter.onItemChecked(id, checked);

    }


    /**
     * Clicks and switches have no effect here.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_siren_sound);
    }


    @Override
    public void onResume() {
        if (sirenSoundPresenter != null) {
            sirenSoundPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (sirenSoundPresenter != null) {
            sirenSoundPresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        sirenSoundPresenter.onDestroy();
        super.onDestroy();
    }
}
