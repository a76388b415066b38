/*
 * Shows a camera's battery settings screen on top of BaseOldPanelSettingActivity and handles the
 * low-power tip row by opening a number-picker dialog. The ElectricPresenter, created in onCreate
 * with deviceId, supplies the picker's range and start value. It also receives each picked value
 * and the confirm tap. dismissLowPowerDialog closes the dialog. Switch and check events from the
 * list are ignored here.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.CameraEventMessage;
import unnamed.ElectricPresenter;

public class CameraElectricActivity extends BaseOldPanelSettingActivity implements ICameraElectricView {

    private ElectricPresenter presenter;
    /**
     * Holds the current dialog. It is null before the first show and after dismissLowPowerDialog.
     */
    private BaseDialog lowPowerDialog;


    public static Intent newIntent(String id, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", id);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }


    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new ElectricPresenter(this,this, deviceId);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_electric_title);
    }

    @Override
    public void onItemSwitch(String switchName, boolean isChecked) {

    }

    @Override
    public void onItemCheck(String item, boolean checked) {

    }

    @Override
    public void onItemClick(String tip) {
        // Only a tip equal to the ELECTRIC_LOW_POWER_TIP event name opens the dialog; any other
        // tip does nothing.
        if (CameraEventMessage.EventType.ELECTRIC_LOW_POWER_TIP.name().equals(tip)) {
            showLowPowerDialog();
        }
    }

    public void showLowPowerDialog() {
        // Builds a new dialog and replaces the field unless one is already added. The picker range
        // and start value are read from the presenter when the view is bound.
        if (lowPowerDialog != null && lowPowerDialog.isAdded()) {
            return;
        }
        lowPowerDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power
                        , presenter.getMinValue()
                        , presenter.getMaxValue());
                holder.setNumberPickerCurValue(R.id.np_electric_low_power
                        , presenter.getCurrentValue());
                holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Each scroll step goes straight to the presenter, and this class keeps no
                        // copy of the value. The confirm handler below only calls
                        // presenter.confirm and does not close the dialog itself.
                        presenter.setValue(newVal);
                    }
                });
                holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        presenter.confirm();
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // Cancel dismisses the dialog but leaves the field set. A later
                        // showLowPowerDialog sees that the old dialog is no longer added and
                        // builds a fresh one.
                        if (lowPowerDialog != null) {
                            lowPowerDialog.dismiss();
                        }
                    }
                });
            }
        }).setLayoutId(R.layout.camera_dialog_electric_low_power_setting).setOutCancel(true);

        // A freshly built dialog is not yet added, so it is shown under the lowPowerTipDialog tag.
        if (!lowPowerDialog.isAdded()) {
            lowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    public void dismissLowPowerDialog() {
        // Clearing the field after dismiss means the next tip tap builds a new dialog, and a
        // second call here does nothing.
        if (lowPowerDialog != null) {
            lowPowerDialog.dismiss();
            lowPowerDialog = null;
        }
    }
}
