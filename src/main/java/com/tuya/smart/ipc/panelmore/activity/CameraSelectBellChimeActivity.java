/*
 * Settings screen for choosing the chime type of one device, backed by a BellChimePresenter.
 * newIntent stores the device id as the "extra_camera_uuid" extra. onCreate runs the base setup,
 * then initPresenter builds the presenter from mDevId. Only checked items are forwarded. Resume,
 * pause and destroy go to the presenter before the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.R;
import unnamed.BellChimePresenter;

public class CameraSelectBellChimeActivity extends BaseSettingActivity {

    private BellChimePresenter bellChimePresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        if (bellChimePresenter != null) {
            bellChimePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (bellChimePresenter != null) {
            bellChimePresenter.onPause();
        }
        super.onPause();

    }


    @Override
    public void onDestroy() {
        bellChimePresenter.onDestroy();
        super.onDestroy();
    }


    /**
     * Clicks and switches are ignored; a chime is picked by checking an item.
     */
    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onChecked(String id, boolean checked) {
        bellChimePresenter.onItemChecked(id, checked);

    }

    private void initPresenter() {
        // Uses mDevId as it stands after super.onCreate, which is why onCreate calls this
        // afterwards.
        bellChimePresenter = new BellChimePresenter(this, this, mDevId);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_chime_type);
    }
}
