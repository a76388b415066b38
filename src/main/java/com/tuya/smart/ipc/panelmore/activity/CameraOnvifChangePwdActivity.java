/*
 * Form that changes the ONVIF password of one device, with the work done by an
 * OnvifChangePwdPresenter. onCreate inflates the layout and wires the views first, then creates
 * the presenter. Tapping the change button calls changePassword on the presenter, which reads the
 * two entries back through getOldPassword and getNewPassword. When the presenter reports back
 * through the view's changePassword, the screen closes. Note that newIntent here takes the context
 * first and the device id second, the reverse of the sibling screens.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.InputPassLayout;
import com.tuya.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

import unnamed.R;
import unnamed.OnvifChangePwdPresenter;
import unnamed.ViewClickHelper;

public class CameraOnvifChangePwdActivity extends BaseCameraActivity implements ICameraOnvifChangePwdView {

    OnvifChangePwdPresenter changePwdPresenter;

    InputPassLayout currentPassLayout;
    InputPassLayout newPassLayout;

    public static Intent newIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_vif_change_pwd);
        initViews();
        // Built after initViews, but the button listener reads changePwdPresenter only when
        // tapped, so by then it is already assigned.
        changePwdPresenter = new OnvifChangePwdPresenter(this, this, mDevId);
    }

    private void initViews() {
        initToolbar();
        setTitle(getString(R.string.ipc_settings_onvif_change_pwd));
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        currentPassLayout = (InputPassLayout) findViewById(R.id.input_current_pass_layout);
        newPassLayout = (InputPassLayout) findViewById(R.id.input_new_pass_layout);
        // ViewClickHelper wraps the listener; the tracker is notified before the presenter starts
        // the change.
        ViewClickHelper.setOnClick(findViewById(R.id.tv_change_pass), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    changePwdPresenter.changePassword();
                }

        });
    }

    @Override
    public String getOldPassword() {
        // Returns whatever text the current-password field holds at the time the presenter asks,
        // so the value is read at submit time and not cached.
        return currentPassLayout.getInputText();
    }

    @Override
    public String getNewPassword() {
        return newPassLayout.getInputText();
    }

    /**
     * Callback from the presenter after the change; the only reaction is to leave the screen as if
     * back was pressed.
     */
    @Override
    public void changePassword() {
        onBackPressed();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
