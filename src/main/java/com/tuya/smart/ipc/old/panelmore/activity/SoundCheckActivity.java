/*
 * Sound detection settings screen that wraps SoundCheckPresenter. onCreate builds the presenter
 * from devId, and uuid binding, setting update and error callbacks, and onDestroy are all
 * forwarded to it.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.SoundCheckPresenter;

public class SoundCheckActivity extends BaseOldPanelSettingActivity {

    private SoundCheckPresenter soundPresenter;

    /**
     * create a new intent for current page
     */
    public static Intent createIntent(String cameraUuid, Context context) {
        Intent intent = new Intent(context, SoundCheckActivity.class);
        // The uuid travels under "extra_camera_uuid", the key shared by these setting screens.
        intent.putExtra("extra_camera_uuid", cameraUuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, using devId from BaseOldPanelSettingActivity.
        soundPresenter = new SoundCheckPresenter(this, this, devId);
    }

    @Override
    public void bindCameraUuid(String uuid) {
        soundPresenter.bindCameraUuid(uuid);
    }



    @Override
    public void onSettingUpdated(String attribute, boolean isSuccess) {
        // Success and error reports both go to the presenter unchanged.
        soundPresenter.onSettingUpdated(attribute, isSuccess);
    }

    @Override
    public void onSettingError(String attribute, boolean isSuccess) {
        soundPresenter.onSettingError(attribute, isSuccess);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_sound_detect_settings);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        soundPresenter.onDestroy();
        super.onDestroy();
    }
}
