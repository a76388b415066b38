/*
 * Settings screen for flipping the picture of one device, backed by a ReversalPresenter built from
 * mDevId in onCreate. The device id is passed in through the "extra_camera_uuid" extra. Checked
 * items go to the presenter, and clicks and switches are ignored. Resume, pause and destroy reach
 * the presenter before the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.ReversalPresenter;

public class CameraReversalActivity extends BaseSettingActivity {

    private ReversalPresenter reversalPresenter;
    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as both context and view for the presenter, so the presenter can
        // redraw this list.
        reversalPresenter = new ReversalPresenter(this, this, mDevId);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        reversalPresenter.onItemChecked(id, checked);
    }

    /**
     * Only checked items matter here; other list events are dropped.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_basic_picture_flip);
    }


    @Override
    public void onResume() {
        if (reversalPresenter != null) {
            reversalPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (reversalPresenter != null) {
            reversalPresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        reversalPresenter.onDestroy();
        super.onDestroy();
    }
}
