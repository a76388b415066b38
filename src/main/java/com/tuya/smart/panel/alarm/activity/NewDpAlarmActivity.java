/*
 * Alarm list screen that builds a data-point presenter from the device, task name, data points and
 * a group id read from the Intent.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.NewDpAlarmPresenter;

public class NewDpAlarmActivity extends AlarmActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        // Missing group id falls back to 0 here.
        long groupId = getIntent().getLongExtra("extra_group_id", 0);
        presenter = new NewDpAlarmPresenter(this, this, devId, taskName, groupId, dpBeans);
    }

    @Override
    public String getPageName() {
        return "NewDpAlarmActivity";
    }
}
