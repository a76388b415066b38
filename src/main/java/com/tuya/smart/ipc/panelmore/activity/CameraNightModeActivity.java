/*
 * Settings screen for the basic night-vision option of one device, backed by a NightModePresenter.
 * newIntent keeps the device id in the "extra_camera_uuid" extra. onCreate builds the presenter
 * from mDevId after the base setup. Checked items are the only interaction forwarded. The
 * presenter receives resume, pause and destroy before the base class does.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.NightModePresenter;

public class CameraNightModeActivity extends BaseSettingActivity {

    private NightModePresenter nightModePresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraNightModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same activity is passed twice, once as context and once as the view the presenter
        // reports back to.
        nightModePresenter = new NightModePresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        nightModePresenter.onItemChecked(id, checked);

    }


    /**
     * Clicks and switches are ignored; the list is used only as a checked choice.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_basic_night_vision);
    }


    @Override
    public void onResume() {
        if (nightModePresenter != null) {
            nightModePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (nightModePresenter != null) {
            nightModePresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        nightModePresenter.onDestroy();
        super.onDestroy();
    }
}
