/*
 * Adjusts device sound settings. Clicks, switches and slider progress go to the presenter; checks
 * are ignored. Each time the screen resumes, the presenter resumes and then refreshes, so the
 * values shown are reloaded after coming back to the screen. The lifecycle methods call the
 * presenter without null checks and rely on onCreate having built it.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;

import unnamed.BaseSettingActivity;
import unnamed.CameraVoiceVolumeAdjustPresenter;
import unnamed.R;

/**
 * 设备声音相关设置
 */
public class CameraVoiceVolumeAdjustActivity extends BaseSettingActivity implements OnItemOperateListener {

    private CameraVoiceVolumeAdjustPresenter presenter;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraVoiceVolumeAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraVoiceVolumeAdjustPresenter(this, this, devId);
    }

    @Override
    public void onResume() {
        // super.onResume runs first here, the reverse of the sibling screens. resume then comes
        // before refresh.
        super.onResume();
        presenter.resume();
        presenter.refresh();
    }

    @Override
    public void onPause() {
        // The presenter is paused before super.onPause.
        presenter.pause();
        super.onPause();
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
    public void onProgressChanged(String itemType, int progress) {
        // Slider changes arrive with their item type and new value; the presenter decides what to
        // send.
        presenter.handleProgress(itemType, progress);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_settings_device_sound);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
    }
}
