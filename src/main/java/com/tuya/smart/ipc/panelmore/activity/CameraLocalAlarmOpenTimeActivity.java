/*
 * Lets the user choose between the "all" mode and a start-to-end time window for the local alarm,
 * and save that window. LocalAlarmOpenTimePresenter drives the screen. setAlarmEnabled switches
 * the check icons and the time picker, showTimeOptions loads a start/end pair into the picker, and
 * clearTimeSelection shows a wrong-order dialog. Clicking a row asks the presenter to change mode.
 * The toolbar menu either saves startTime and endTime or just closes the page, depending on the
 * mode last set through setAlarmEnabled.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.SETimerPicker;
import com.tuya.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.LocalAlarmOpenTimePresenter;
import unnamed.R;
import unnamed.TimeZoneUtils;

/**
 * 摄像机本地报警时间时段设置界面
 */
public class CameraLocalAlarmOpenTimeActivity extends BaseCameraActivity implements View.OnClickListener, ILocalAlarmOpenTimeView {

    /**
     * Bound to the rv_motion_model_all row; clicking it turns the time window off.
     */
    private RelativeLayout startTimeView;
    /**
     * Bound to the open-time row; clicking it turns the time window on.
     */
    private RelativeLayout endTimeView;
    private SETimerPicker timePicker;
    private ImageView allSelectIcon;
    private ImageView openTimeSelectIcon;
    private LocalAlarmOpenTimePresenter presenter;

    /**
     * Holds the latest pair, set by showTimeOptions or by picker changes, and passed unchanged to
     * saveOpenTime.
     */
    private String startTime;
    private String endTime;

    /**
     * Stays false until the presenter calls setAlarmEnabled(true). The menu handler uses it to
     * choose between saving and closing.
     */
    private boolean openTimeEnabled = false;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraLocalAlarmOpenTimeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_alarm_opentime);
        initToolbar();
        initViews();
        initPresenter();
    }

    private void initViews() {
        startTimeView = findViewById(R.id.rv_motion_model_all);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.rv_motion_model_opentime_select);
        endTimeView.setOnClickListener(this);
        timePicker = findViewById(R.id.motion_timepicker);
        // Keeps startTime and endTime in step with what the user picks, so the save uses what is
        // on screen.
        timePicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onTimeChanged(String start, String end) {
                startTime = start;
                endTime = end;
            }
        });
        allSelectIcon = findViewById(R.id.iv_motion_model_all_select);
        openTimeSelectIcon = findViewById(R.id.iv_motion_model_opentime_select);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // A click only asks the presenter to change mode; the icons change only when the presenter
        // calls setAlarmEnabled.
        if (R.id.rv_motion_model_all == v.getId()) {
            if (presenter != null) {
                presenter.setOpenTimeMode(false);
            }
        } else if (R.id.rv_motion_model_opentime_select == v.getId()) {
            if (presenter != null) {
                presenter.setOpenTimeMode(true);
            }
        }
    }

    /**
     * Expects at least two entries, with the start at index 0 and the end at index 1.
     */
    @Override
    public void showTimeOptions(String[] time) {
        startTime = time[0];
        endTime = time[1];
        // The first argument is true when the device is not set to 24-hour time.
        timePicker.setStartEndTime(TimeZoneUtils.is24HourFormat(this) ? false : true, startTime, endTime);
    }

    @Override
    public void clearTimeSelection() {
        // Only shows a dialog; startTime, endTime and the picker are left unchanged.
        FamilyDialogUtils.showSimpleDialog(this, getString(R.string.ipc_motion_time_order_wrong), "");
    }

    /**
     * false shows the "all" icon and hides the picker, and true shows the open-time icon and the
     * picker. It also records the mode for the menu handler.
     */
    @Override
    public void setAlarmEnabled(boolean enabled) {
        if (!enabled) {
            allSelectIcon.setVisibility(View.VISIBLE);
            openTimeSelectIcon.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            openTimeEnabled = false;
        } else {
            allSelectIcon.setVisibility(View.GONE);
            openTimeSelectIcon.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.VISIBLE);
            openTimeEnabled = true;
        }
    }

    private void initPresenter() {
        presenter = new LocalAlarmOpenTimePresenter(this, this, mDevId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_alarm_timer_settings);
        setDisplayHomeAsUpEnabled(null);
        setMenu(R.menu.camera_alarm_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // In window mode the current pair is handed to the presenter and the page stays
                // open; in "all" mode the page just closes.
                if (openTimeEnabled) {
                    presenter.saveOpenTime(startTime, endTime);
                } else {
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "CameraLocalAlarmOpenTimeActivity";
    }
}
