/*
 * Shows a camera's basic feature list on the base settings screen and forwards list events to a
 * FunctionPresenter built with deviceId. Row clicks go to handleAction and checkbox changes go to
 * handleToggle. Switch events are ignored.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.FunctionPresenter;

public class CameraFunctionActivity extends BaseOldPanelSettingActivity  {

    private FunctionPresenter presenter;

    public static Intent newIntent(String id, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", id);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FunctionPresenter(this,this, deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the screen comes back to the front, including when a screen opened
        // from this list closes, not only on first creation.
        presenter.refresh();
    }

    @Override
    public void onItemSwitch(String action, boolean checked) {
    }

    @Override
    public void onItemClick(String action) {
        presenter.handleAction(action);
    }

    @Override
    public void onItemCheck(String action, boolean checked) {
        presenter.handleToggle(action, checked);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
