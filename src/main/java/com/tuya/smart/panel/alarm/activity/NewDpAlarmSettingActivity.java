/*
 * Alarm settings variant that rebuilds the task name from the Intent and uses a data-point
 * presenter, loading device data for single-device timers.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.NewDpAlarmSettingPresenter;

public class NewDpAlarmSettingActivity extends AlarmSettingActivity {

    /**
     * Separate from the base class's private taskName, so it is filled again in initPresenter.
     */
    private String taskName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        taskName = getIntent().getStringExtra("extro_task_name");
        alarmPresenter = new NewDpAlarmSettingPresenter(this, this, alarmTimerWrapper, taskName);
        // Group timers, with a nonzero group id, skip the device load.
        if (null != alarmTimerWrapper && alarmTimerWrapper.getGroupId() == 0) {
            alarmPresenter.loadDevice(alarmTimerWrapper.getDevId());
        }
    }

    @Override
    public String getPageName() {
        return "NewDpAlarmSettingActivity";
    }


}
