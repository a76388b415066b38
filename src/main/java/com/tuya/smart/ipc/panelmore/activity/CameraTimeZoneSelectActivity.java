/*
 * Chooses the device time zone. Only check events reach the presenter. The presenter is built in
 * onCreate and follows the activity through resume, pause and destroy. This class has no
 * getStartIntent of its own.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.CameraTimeZoneSelectPresenter;
import unnamed.R;

public class CameraTimeZoneSelectActivity extends BaseSettingActivity {

    private CameraTimeZoneSelectPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is a base-class field read when the presenter is built, so this runs after
        // super.onCreate.
        initPresenter();
    }

    @Override
    public void onClick(String itemType) {

    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {

    }

    @Override
    public void onResume() {
        // The null check guards resume and pause only; onDestroy calls the presenter without one.
        if (presenter != null) {
            presenter.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new CameraTimeZoneSelectPresenter(this, this, devId);
    }

    @Override
    public String getTitleText() {
        // The title uses the ty_panel_device_tz string.
        return getString(R.string.ty_panel_device_tz);
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        // The chosen time zone arrives as a checked item type.
        presenter.handleCheck(itemType, isChecked);
    }

}
