/*
 * Shows the talk-mode settings page for one camera, forwarding only switch changes to a
 * TalkModePresenter built in onCreate, while clicks and checks do nothing. No init or load call is
 * made on the presenter here.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.TalkModePresenter;

public class TalkModeActivity extends BaseOldPanelSettingActivity {
    private static final String TAG = TalkModeActivity.class.getSimpleName();
    private TalkModePresenter presenter;

    /**
     * Launch intent carries the camera uuid under the extra key extra_camera_uuid.
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the inherited uuid field is available to pass in.
        presenter = new TalkModePresenter(this, this, uuid);
    }

    @Override
    public void onItemClick(String id) {

    }

    @Override
    public void onItemCheck(String id, boolean isChecked) {

    }

    @Override
    public void onItemSwitch(String id, boolean isOn) {
        presenter.onItemSwitch(id, isOn);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
