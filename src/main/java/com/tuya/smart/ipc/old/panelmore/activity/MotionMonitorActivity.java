/*
 * Motion detection settings screen that wraps MotionMonitorPresenter. onCreate builds the
 * presenter from devId, and uuid binding, setting update and error callbacks, and onDestroy are
 * all forwarded to it.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.MotionMonitorPresenter;

public class MotionMonitorActivity extends BaseOldPanelSettingActivity {

    private MotionMonitorPresenter motionPresenter;

    /**
     * create a new intent for current page
     */

    public static Intent createIntent(String cameraUuid, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        // The uuid uses the same "extra_camera_uuid" key as the other screens here.
        intent.putExtra("extra_camera_uuid", cameraUuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, using devId from BaseOldPanelSettingActivity.
        motionPresenter = new MotionMonitorPresenter(this, this, devId);

    }

    @Override
    public void bindCameraUuid(String uuid) {
        motionPresenter.bindCameraUuid(uuid);
    }


    @Override
    public void onSettingUpdated(String attribute, boolean isSuccess) {
        // Success and error reports both go to the presenter unchanged.
        motionPresenter.onSettingUpdated(attribute, isSuccess);
    }

    @Override
    public void onSettingError(String attribute, boolean isSuccess) {
        motionPresenter.onSettingError(attribute, isSuccess);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        motionPresenter.onDestroy();
        super.onDestroy();
    }
}
