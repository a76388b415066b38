/*
 * Camera settings screen that hands its lifecycle, back press, activity results and uuid binding
 * to CameraSettingPresenter, which onCreate builds from devId. Through ICameraSettingView,
 * showEmpty opens a PIR level picker dialog and hideEmpty opens a motion tracking on/off dialog,
 * and both send the choice back to the presenter. openPageForResult starts sub-pages whose request
 * codes 30001 and 30002 make the presenter reload its data, and setResultCode ends the whole
 * activity stack.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.old.panelmore.view.ICameraSettingView;

import unnamed.ActivityStack;
import unnamed.ActivityNavigator;
import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.CameraSettingPresenter;

/**
 * camera setting
 */

public class CameraSettingActivity extends BaseOldPanelSettingActivity implements ICameraSettingView {

    private CameraSettingPresenter settingPresenter;
    /**
     * Both dialog fields are rebuilt each time they are shown and are kept so their own button
     * listeners can dismiss them.
     */
    private BaseDialog pirDialog;
    private BaseDialog motionTrackingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("CameraSettingActivity", "+++++++++++++++++++++++");
        // devId comes from BaseOldPanelSettingActivity and is read after super.onCreate.
        settingPresenter = new CameraSettingPresenter(this, this, devId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both overloads save the presenter's device id under the key "devId".
        outState.putString("devId", settingPresenter.getDevId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("devId", settingPresenter.getDevId());
    }

    @Override
    public void onBackPressed() {
        // The presenter handles back first, then the default back behavior runs.
        settingPresenter.handleBack(this);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Either request code triggers a refresh whatever the result code; any other request
            // code is ignored.
            case 30001:
            case 30002: {
                settingPresenter.refreshData();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // The presenter is resumed before super.onResume and, below, paused before super.onPause.
        settingPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        settingPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the activity's own teardown.
        settingPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void bindCameraUuid(String devId) {
        settingPresenter.bindCameraUuid(devId);
    }


    @Override
    public void showEmpty() {
        // A new dialog is built on every call.
        pirDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {

            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                // The four labels map picker indexes 0–3 to off, low, mid and high, matching the
                // range set on the next lines.
                String[] pirArr = new String[]{getResources().getString(R.string.ipc_settings_status_off),
                        getResources().getString(R.string.ipc_settings_status_low),
                        getResources().getString(R.string.ipc_settings_status_mid),
                        getResources().getString(R.string.ipc_settings_status_high)};
                holder.setNumberPickDisplay(R.id.np_pir, pirArr);
                holder.setNumberPickStartAndEndValue(R.id.np_pir, 0, 3);
                // The picker opens at the presenter's current PIR value.
                holder.setNumberPickerCurValue(R.id.np_pir, settingPresenter.getPirValue());
                holder.setOnValueChangeListener(R.id.np_pir, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                        L.d("CameraSettingActivity", "oldVal " + oldVal + "newVal " + newVal);
                        // Each scroll only updates the presenter's pending value; nothing is
                        // committed until the button below is pressed.
                        settingPresenter.setPirValue(newVal);
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel_pir, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // Commits the pending PIR value, then closes the dialog.
                        settingPresenter.commitPirValue();
                        pirDialog.dismiss();
                    }
                });
            }
        }).setLayoutId(R.layout.camera_dialog_pir_setting).setOutCancel(true);

        // The dialog is shown under the tag "pir_dialog" only if it is not already added.
        if (!pirDialog.isAdded()) {
            pirDialog.show(getSupportFragmentManager(), "pir_dialog");
        }
    }

    @Override
    public void hideEmpty() {
        motionTrackingDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {


                holder.setOnClickListener(R.id.btn_motion_tracking_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        L.d("CameraSettingActivity", " btn_motion_tracking_open ");
                        // The open button passes true and the close button passes false; the
                        // cancel button only dismisses the dialog.
                        settingPresenter.setMotionTracking(true);
                        motionTrackingDialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.btn_motion_tracking_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        L.d("CameraSettingActivity", " btn_motion_tracking_open ");
                        settingPresenter.setMotionTracking(false);
                        motionTrackingDialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel_motion_tracking, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        motionTrackingDialog.dismiss();
                    }
                });
            }
        }).setLayoutId(R.layout.camera_dialog_motion_tracking).setOutCancel(true);
        // The dialog is shown under the tag "motion_tracking_dialog" only if it is not already
        // added.
        if (!motionTrackingDialog.isAdded()) {
            motionTrackingDialog.show(getSupportFragmentManager(), "motion_tracking_dialog");
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void setResultCode(int result) {
        // The result value is ignored; ActivityStack.finishAll ends every activity on the stack.
        ActivityStack.finishAll();
    }

    @Override
    public void openPageForResult(Intent intent, int requestCode) {
        // Sub-pages return through onActivityResult, where codes 30001 and 30002 trigger a
        // refresh.
        ActivityNavigator.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void onSettingUpdated(String attribute, boolean isSuccess) {

    }

    @Override
    public void onSettingError(String attribute, boolean isSuccess) {

    }
}
