/*
 * Main settings list for one device that forwards clicks, switches and third-party support taps to
 * a SettingPresenter. A TraceStopper is registered with the CameraConfig singleton before any base
 * setup, and that config is cleared after the base class is destroyed. The device id is written
 * under "devId" when state is saved. Results for request codes 30001 and 30002 trigger a refresh,
 * and child screens are started through startIntentForResult using ActivityNavigator.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;

import unnamed.BaseSettingActivity;
import unnamed.TraceStopper;
import unnamed.CameraConfig;
import unnamed.ActivityStack;
import unnamed.R;
import unnamed.SettingPresenter;
import unnamed.ActivityNavigator;

/**
 * 平台更多功能入口
 */

public class CameraSettingActivity extends BaseSettingActivity implements ICameraSettingView {
    private SettingPresenter settingPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, and clear() runs after super.onDestroy, so the
        // registration covers the whole base-class lifecycle of this screen.
        CameraConfig.getInstance().register(TraceStopper.getInstance());
        super.onCreate(savedInstanceState);
        settingPresenter = new SettingPresenter(this, this, mDevId);

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save overloads write the same "devId" key, so the id is kept whichever one the
        // framework calls.
        outState.putString("devId", settingPresenter.getDevId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("devId", settingPresenter.getDevId());
    }


    @Override
    public void onBackPressed() {
        // The presenter sees the back press before the default back handling runs.
        settingPresenter.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, a child started with request code 30001 makes the list reload when it
        // returns, whatever its resultCode. Any other code leaves the list as it is.
        if (requestCode == 30001 || requestCode == 30002) {
            settingPresenter.refreshData();
        }
    }

    @Override
    public void onResume() {
        if (settingPresenter != null) {
            settingPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (settingPresenter != null) {
            settingPresenter.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        settingPresenter.onDestroy();
        super.onDestroy();
        // The shared CameraConfig is reset only here, after both the presenter and the base class
        // are torn down.
        CameraConfig.getInstance().clear();
    }

    @Override
    public void onClick(String id) {
        settingPresenter.onItemClick(id);
    }

    @Override
    public void onThirdSupportClick(String detailText) {
        settingPresenter.onThirdSupportClick(detailText);
    }

    /**
     * Checked events are not used on this list.
     */
    @Override
    public void onChecked(String id, boolean checked) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        settingPresenter.onItemSwitched(id, isChecked);
    }


    @Override
    public String getTitleText() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void setPageTitle(int resId) {
        // The resId is not used; this finishes every activity held by ActivityStack.
        ActivityStack.finishAll();
    }

    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        // Child screens go through ActivityNavigator rather than startActivityForResult directly.
        // The trailing 0 and false are passed as they stand.
        ActivityNavigator.startActivityForResult(this, intent, requestCode, 0, false);
    }

}
