/*
 * Sets up sound detection. The base setting activity renders the items, and clicks, switches and
 * checks go to the presenter as item type strings. The presenter is created in onCreate and then
 * paused, resumed and destroyed along with the activity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.CameraSoundCheckPresenter;
import unnamed.R;

public class CameraSoundCheckActivity extends BaseSettingActivity {

    private CameraSoundCheckPresenter presenter;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraSoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This presenter takes the activity twice and the device id last, which differs from the
        // bell chime presenter's argument order.
        presenter = new CameraSoundCheckPresenter(this, this, devId);
    }

    @Override
    public void onClick(String itemType) {
        presenter.handleClick(itemType);
    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {
        presenter.handleSwitch(itemType, isSwitched);
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        presenter.handleCheck(itemType, isChecked);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_sound_detected_switch_settings);
    }

    @Override
    public void onResume() {
        // The null check guards resume and pause only. onDestroy has none and relies on onCreate
        // having built the presenter.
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
        // The presenter is destroyed before super.onDestroy, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }
}
