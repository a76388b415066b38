/*
 * Settings screen for the night-vision mode of one device, driven by a NightVisionModePresenter.
 * The device id arrives through the "extra_camera_uuid" extra set in newIntent. The presenter is
 * built from mDevId in onCreate after the base class has run. Only onChecked forwards anything,
 * passing the item id and its state. Lifecycle calls reach the presenter before the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.NightVisionModePresenter;

public class CameraNightVisionModeActivity extends BaseSettingActivity {

    private NightVisionModePresenter nightVisionModePresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraNightVisionModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightVisionModePresenter = new NightVisionModePresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The chosen mode is identified only by the item id; mapping it to a device value is left
        // to the presenter.
        nightVisionModePresenter.onItemChecked(id, checked);

    }


    /**
     * Empty on purpose for this screen: clicks and switches carry no action, only checked items
     * do.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_nightvision_mode);
    }


    @Override
    public void onResume() {
        if (nightVisionModePresenter != null) {
            nightVisionModePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (nightVisionModePresenter != null) {
            nightVisionModePresenter.onPause();
        }
        super.onPause();

    }


    @Override
    public void onDestroy() {
        nightVisionModePresenter.onDestroy();
        super.onDestroy();
    }

}
