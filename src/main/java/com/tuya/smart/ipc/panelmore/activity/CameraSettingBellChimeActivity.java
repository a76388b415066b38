/*
 * Shows the runtime setting for a doorbell chime. The base setting activity lists the items, and
 * item clicks and progress changes go to the presenter. The presenter gets this activity as its
 * view, which offers showChimeSetting to open a number-picker dialog and showCurrentChime to close
 * it. The dialog keeps the user's pick in selectedRuntime, and its confirm button passes that
 * value to presenter.applyRuntime. The presenter is built in onCreate; the pause, resume and
 * progress callbacks check it for null, but onClick and onDestroy do not.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import unnamed.BaseSettingActivity;
import unnamed.CameraSettingBellChimePresenter;
import unnamed.R;

public class CameraSettingBellChimeActivity extends BaseSettingActivity implements OnItemOperateListener, ICameraSettingBellChimeView {

    private CameraSettingBellChimePresenter presenter;
    private BaseDialog runtimeDialog;
    /**
     * The runtime picked in the dialog. It is reset to the presenter's current runtime each time
     * the dialog view is built, so an unconfirmed pick is lost when the dialog is reopened.
     */
    int selectedRuntime = 0;

    /**
     * The camera uuid goes under "extra_camera_uuid", the same key every launch intent in this
     * package uses.
     */
    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraSettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    private void initPresenter() {
        // devId is a base-class field, so this runs after super.onCreate.
        presenter = new CameraSettingBellChimePresenter(this, devId, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        // The null check lets the lifecycle run even if no presenter was set. onDestroy has no
        // such check.
        if (presenter != null) {
            presenter.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return CameraSettingBellChimeActivity.class.getSimpleName();
    }

    /**
     * The item type string decides what the presenter does; the activity adds no logic of its own.
     */
    @Override
    public void onClick(String itemType) {
        presenter.handleClick(itemType);
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_panel_setting_chime);
    }

    @Override
    public void onProgressChanged(String itemType, int progress) {
        if (presenter != null) {
            presenter.handleProgress(itemType, progress);
        }
    }

    @Override
    public void showChimeSetting() {
        // If the dialog is already attached, a repeated request returns at once, so no second copy
        // is stacked.
        if (runtimeDialog != null && runtimeDialog.isAdded()) {
            return;
        }
        runtimeDialog = new CustomDialog()
            .setmViewConvertListener(new IViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseDialog dialog) {
                    // Seeding with the current value means that pressing confirm without touching
                    // the picker resends the current runtime rather than 0.
                    selectedRuntime = presenter.getCurrentRuntime();
                    // The picker covers 5 to 30 inclusive. A current runtime of 12 opens with 12
                    // selected.
                    holder.setNumberPickStartAndEndValue(R.id.np_chime_runtime, 5, 30);
                    holder.setNumberPickerCurValue(R.id.np_chime_runtime, presenter.getCurrentRuntime());

                    holder.setOnValueChangeListener(R.id.np_chime_runtime, new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                            L.d(CameraSettingBellChimeActivity.class.getSimpleName(), "oldVal " + oldVal + "newVal " + newVal);
                            // The pick is only stored here; nothing reaches the presenter until
                            // confirm is pressed.
                            selectedRuntime = newVal;
                        }
                    });

                    holder.setOnClickListener(R.id.btn_confirm_chime_runtime, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            // The dialog stays open after applying; it closes only when
                            // showCurrentChime is called.
                            presenter.applyRuntime(selectedRuntime);
                        }
                    });
                }
            }).setLayoutId(R.layout.camera_dialog_chime_runtime_setting).setOutCancel(true);
        // executePendingTransactions commits the show at once. isAdded then reports true straight
        // away, so the guard at the top blocks a second dialog on an immediate repeat call.
        if (!runtimeDialog.isAdded()) {
            runtimeDialog.show(this.getSupportFragmentManager(), "chimeRuntimeDialog");
            this.getSupportFragmentManager().executePendingTransactions();
        }

    }

    @Override
    public void showCurrentChime() {
        // Dropping the reference after dismiss makes the next showChimeSetting build a fresh
        // dialog.
        if (runtimeDialog != null) {
            runtimeDialog.dismiss();
            runtimeDialog = null;
        }
    }
}
