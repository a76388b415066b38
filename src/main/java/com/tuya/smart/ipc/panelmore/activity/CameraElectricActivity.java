/*
 * Electric settings screen whose low-power tip item opens a dialog with a NumberPicker of
 * threshold values. The values are built from ElectricPresenter's minimum, maximum and step. Each
 * picker change is sent at once through setLowPowerValue; the confirm button calls
 * confirmLowPower, and cancel only dismisses. showElectricInfo dismisses and drops the dialog so
 * the next click builds a fresh one. Pause, resume and destroy are forwarded to the presenter
 * before the base class runs.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.CustomDialog;
import com.tuya.smart.camera.uiview.dialog.IViewConvertListener;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.ipc.panelmore.view.ICameraElectricView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSettingActivity;
import unnamed.CameraEventMessage;
import unnamed.ElectricPresenter;
import unnamed.R;

public class CameraElectricActivity extends BaseSettingActivity implements ICameraElectricView {

    /**
     * Null until first shown and set back to null by showElectricInfo. It is also checked so a
     * second tap does not stack another dialog.
     */
    private BaseDialog lowPowerDialog;
    private ElectricPresenter electricPresenter;

    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onPause() {
        electricPresenter.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        electricPresenter.resume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        electricPresenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        electricPresenter = new ElectricPresenter(this, this, devId);
    }

    /**
     * Only the item whose id equals the ELECTRIC_LOW_POWER_TIP name opens the dialog; any other id
     * does nothing.
     */
    @Override
    public void onClick(final String settingId) {
        if (CameraEventMessage.EventType.ELECTRIC_LOW_POWER_TIP.name().equals(settingId)) {
            showLowPowerDialog();
        }
    }

    public void showLowPowerDialog() {
        if (lowPowerDialog != null && lowPowerDialog.isAdded()) {
            return;
        }
        // The convert listener fills the dialog layout through the holder and reads the
        // presenter's range and current value each time it runs.
        lowPowerDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                int startValue;
                int endValue;
                List<String> mDisplayedValues = new ArrayList<>();
                startValue = electricPresenter.getMinValue();
                endValue = electricPresenter.getMaxValue();
                int step = electricPresenter.getStepValue();
                // A step of zero or less is forced to 1 so the loop ends. Min 10, max 50 and step
                // 10 give 10, 20, 30, 40, 50. Min 0, max 25 and step 10 give 0, 10, 20, stopping
                // short of max.
                if (step <= 0) {
                    step = 1;
                }
                for (int value = startValue; value <= endValue; value += step) {
                    mDisplayedValues.add(String.valueOf(value));
                }
                final String[] displayedValues = mDisplayedValues.toArray(new String[mDisplayedValues.size()]);
                holder.setNumberPickDisplay(R.id.np_electric_low_power, displayedValues);
                // The picker works on indexes 0 to length - 1 into displayedValues, not on the
                // threshold values themselves.
                holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, 0, displayedValues.length - 1);
                // A current value not found in the list, for instance one off the step grid,
                // leaves the picker on index 0.
                int curIndex = 0;
                int curValue = electricPresenter.getCurrentValue();
                String code = String.valueOf(curValue);
                for (int i = 0; i < displayedValues.length; i++) {
                    if ((displayedValues[i]).equals(code)) {
                        curIndex = i;
                        break;
                    }
                }
                holder.setNumberPickerCurValue(R.id.np_electric_low_power, curIndex);
                holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        L.d("CameraElectricActivity", "oldVal " + oldVal + "newVal " + newVal);
                        // The picked index is mapped back to its string and parsed; if parsing
                        // fails, 0 is sent.
                        int value = 0;
                        try {
                            value = Integer.parseInt(displayedValues[newVal]);
                        } catch (Exception e) {

                        }
                        electricPresenter.setLowPowerValue(value);

                    }
                });

                // Confirm calls confirmLowPower without dismissing here; the dialog is closed by
                // showElectricInfo.
                holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        electricPresenter.confirmLowPower();
                    }
                });

                holder.setOnClickListener(R.id.btn_cancel_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // Cancel only dismisses. Values already sent through setLowPowerValue are
                        // not undone here.
                        if (lowPowerDialog != null) {
                            lowPowerDialog.dismiss();
                        }
                    }
                });
            }
        }).setLayoutId(R.layout.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);
        if (!lowPowerDialog.isAdded()) {
            lowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }


    @Override
    public void onChecked(String settingId, boolean isChecked) {

    }

    @Override
    public void onSwitched(String settingId, boolean isOpen) {

    }

    @Override
    public String getSettingTitle() {
        return getString(R.string.ipc_electric_title);
    }

    @Override
    public void showElectricInfo() {
        if (lowPowerDialog != null) {
            lowPowerDialog.dismiss();
            lowPowerDialog = null;
        }
    }
}
