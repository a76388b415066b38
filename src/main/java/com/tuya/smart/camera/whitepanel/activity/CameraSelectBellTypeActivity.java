/*
 * Screen where the user picks a chime type (mechanical, digital or none) and adjusts a run time
 * for a device. Clicks on the three check boxes, their surrounding rows, the plus and minus icons
 * and the finish button all reach one onClick, which forwards the choice to a BellTypePresenter
 * and mirrors it in the check boxes. The presenter, built with the inherited device id, drives the
 * rest of the screen back through the ISelectedBellTypeView methods: the run-time row, the finish
 * button, the run-time text and the look of the plus and minus icons.
 */
package com.tuya.smart.camera.whitepanel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.whitepanel.view.ISelectedBellTypeView;

import unnamed.ActivityNavigator;
import unnamed.BellType;
import unnamed.BellTypePresenter;
import unnamed.R;

/**
 * 选择门铃类型界面
 */
public class CameraSelectBellTypeActivity extends BaseCameraActivity implements View.OnClickListener, ISelectedBellTypeView {

    /**
     * updateBellType leaves only one of these checked, and resetCheckBoxes clears all three.
     */
    private AppCompatCheckBox digitalCheck, mechanicalCheck, withoutCheck;
    private BellTypePresenter presenter;
    private Button finishButton;
    private ImageView addTimeView, minusTimeView;
    private RelativeLayout runTimeLayout;
    private TextView runTimeText;
    /**
     * Rows around the check boxes. A row click leaves its box unchanged, so onClick reads the box
     * state inverted.
     */
    private LinearLayout mechanicalLayout, digitalLayout, withoutLayout;

    /**
     * Passes the device id under the "extra_camera_uuid" key and opens the screen for a result
     * with the caller's requestCode.
     */
    public static void start(String mDevId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSelectBellTypeActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode, 3, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before inflating so the inflated layout takes the chimeTransparent theme's
        // attributes.
        setTheme(R.style.chimeTransparent);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.camera_activity_select_bell, null);
        setContentView(mView);
        // bindViews must run first, because initListeners dereferences every bound view and
        // creates the presenter that calls back into them.
        bindViews();
        initListeners();
    }

    private void bindViews() {
        mechanicalCheck = findViewById(R.id.cb_mechanical);
        digitalCheck = findViewById(R.id.cb_digital);
        withoutCheck = findViewById(R.id.cb_without);
        finishButton = findViewById(R.id.bt_chime_finish);
        addTimeView = findViewById(R.id.iv_add_time);
        minusTimeView = findViewById(R.id.iv_minus_time);
        runTimeLayout = findViewById(R.id.rl_chime_run_time);
        runTimeText = findViewById(R.id.tv_run_time);
        mechanicalLayout = findViewById(R.id.machanical_layout);
        digitalLayout = findViewById(R.id.digital_layout);
        withoutLayout = findViewById(R.id.without_layout);
    }

    private void initListeners() {
        // init runs before any listener is attached, so no click can reach the presenter before it
        // is initialised.
        presenter = new BellTypePresenter(this, mDevId, this);
        presenter.init();
        mechanicalCheck.setOnClickListener(this);
        digitalCheck.setOnClickListener(this);
        withoutCheck.setOnClickListener(this);
        addTimeView.setOnClickListener(this);
        minusTimeView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        mechanicalLayout.setOnClickListener(this);
        digitalLayout.setOnClickListener(this);
        withoutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        // A check box flips its own state before onClick runs, so isChecked here is the new state.
        // Tapping an unchecked mechanical box reads true and selects MECHIANEL; tapping a checked
        // one reads false and sends NONE.
        if (R.id.cb_mechanical == view.getId()) {
            if (mechanicalCheck.isChecked()) {
                presenter.selectBellType(BellType.MECHIANEL);
                updateBellType(BellType.MECHIANEL);
            } else {
                presenter.selectBellType(BellType.NONE);
                resetCheckBoxes();
            }
        } else if (R.id.machanical_layout == view.getId()) {
            // The test is inverted because the box has not changed. An unchecked box means the row
            // is being selected, and updateBellType then checks it.
            if (!mechanicalCheck.isChecked()) {
                presenter.selectBellType(BellType.MECHIANEL);
                updateBellType(BellType.MECHIANEL);
            } else {
                presenter.selectBellType(BellType.NONE);
                resetCheckBoxes();
            }
        } else if (R.id.digital_layout == view.getId()) {
            if (!digitalCheck.isChecked()) {
                presenter.selectBellType(BellType.DIGITAL);
                updateBellType(BellType.DIGITAL);
            } else {
                presenter.selectBellType(BellType.NONE);
                resetCheckBoxes();
            }
        } else if (R.id.without_layout == view.getId()) {
            if (!withoutCheck.isChecked()) {
                presenter.selectBellType(BellType.WITHOUT);
                updateBellType(BellType.WITHOUT);
            } else {
                presenter.selectBellType(BellType.NONE);
                resetCheckBoxes();
            }
        } else {
            if (R.id.cb_digital == view.getId() || R.id.digital_layout == view.getId()) {
                if (digitalCheck.isChecked()) {
                    presenter.selectBellType(BellType.DIGITAL);
                    updateBellType(BellType.DIGITAL);
                } else {
                    presenter.selectBellType(BellType.NONE);
                    resetCheckBoxes();
                }
            } else if (R.id.cb_without == view.getId() || R.id.without_layout == view.getId()) {
                if (withoutCheck.isChecked()) {
                    presenter.selectBellType(BellType.WITHOUT);
                    updateBellType(BellType.WITHOUT);
                } else {
                    presenter.selectBellType(BellType.NONE);
                    resetCheckBoxes();
                }
            } else if (R.id.iv_minus_time == view.getId()) {
                presenter.minusRunTime();
            } else if (R.id.iv_add_time == view.getId()) {
                presenter.addRunTime();
            } else if (R.id.bt_chime_finish == view.getId()) {
                presenter.finishSelect();
            }
        }
    }

    /**
     * Checks the chosen box in black_03 and unchecks the other two in text_color8. NONE matches no
     * case and leaves the boxes as they are, so deselection goes through resetCheckBoxes instead.
     */
    public void updateBellType(BellType type) {
        switch (type) {
            case MECHIANEL:
                mechanicalCheck.setChecked(true);
                mechanicalCheck.setTextColor(getResources().getColor(R.color.black_03));
                digitalCheck.setChecked(false);
                digitalCheck.setTextColor(getResources().getColor(R.color.text_color8));
                withoutCheck.setChecked(false);
                withoutCheck.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case DIGITAL:
                digitalCheck.setChecked(true);
                digitalCheck.setTextColor(getResources().getColor(R.color.black_03));
                mechanicalCheck.setChecked(false);
                mechanicalCheck.setTextColor(getResources().getColor(R.color.text_color8));
                withoutCheck.setChecked(false);
                withoutCheck.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case WITHOUT:
                withoutCheck.setChecked(true);
                withoutCheck.setTextColor(getResources().getColor(R.color.black_03));
                mechanicalCheck.setChecked(false);
                mechanicalCheck.setTextColor(getResources().getColor(R.color.text_color8));
                digitalCheck.setChecked(false);
                digitalCheck.setTextColor(getResources().getColor(R.color.text_color8));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. presenter is assigned in onCreate, so it is set by this
        // point.
        presenter.onDestroy();
    }

    /**
     * Also hides the finish button; the presenter can show it again through
     * setFinishButtonVisible.
     */
    public void resetCheckBoxes() {
        digitalCheck.setChecked(false);
        mechanicalCheck.setChecked(false);
        withoutCheck.setChecked(false);
        finishButton.setVisibility(View.GONE);
    }

    @Override
    public void setRunTimeLayoutVisible(boolean visible) {
        if (visible) {
            runTimeLayout.setVisibility(View.VISIBLE);
        } else {
            runTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFinishButtonVisible(boolean visible) {
        if (visible) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRunTime(int time) {
        // The run time is passed as a String, so the ipc_chime_run_time resource needs a string
        // placeholder such as %s. A %d placeholder would throw IllegalFormatConversionException.
        runTimeText.setText(String.format(getResources().getString(R.string.ipc_chime_run_time), String.valueOf(time)));
    }

    /**
     * Only swaps the icon. The view stays clickable, so clicks still reach presenter.addRunTime,
     * and any upper limit must be enforced by the presenter.
     */
    @Override
    public void setAddTimeEnabled(boolean enabled) {
        if (enabled) {
            addTimeView.setImageResource(R.drawable.camera_chime_minutes_add);
        } else {
            addTimeView.setImageResource(R.drawable.camera_chime_add_cannot);
        }
    }

    /**
     * Likewise only the icon changes, and clicks still reach presenter.minusRunTime.
     */
    @Override
    public void setMinusTimeEnabled(boolean enabled) {
        if (enabled) {
            minusTimeView.setImageResource(R.drawable.camera_chime_minutes_minus);
        } else {
            minusTimeView.setImageResource(R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void finishPage() {
        finishActivity();
    }

    @Override
    public String getPageName() {
        return "SelectBellTypeActivity";
    }
}
