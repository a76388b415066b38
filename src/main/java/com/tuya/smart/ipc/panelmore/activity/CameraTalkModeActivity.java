/*
 * Picks the talk mode. Only check events reach the presenter, which is created in onCreate. This
 * screen does not pass pause, resume or destroy to the presenter; onDestroy only calls super.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.CameraTalkModePresenter;
import unnamed.R;

public class CameraTalkModeActivity extends BaseSettingActivity {

    private CameraTalkModePresenter presenter;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraTalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is a base-class field, so the presenter is built after super.onCreate.
        presenter = new CameraTalkModePresenter(this, this, devId);
    }

    @Override
    public void onClick(String itemType) {

    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {

    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        // The chosen talk mode arrives as a checked item type.
        presenter.handleCheck(itemType, isChecked);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
