/*
 * Alarm list screen for a device group: it adds a group id read from the Intent and builds a group
 * presenter from it and the base screen's gateway, device and data point fields.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.GroupAlarmPresenter;

public class GroupAlarmActivity extends AlarmActivity {

    private long groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing group id falls back to -1.
        groupId = getIntent().getLongExtra("extra_group_id", -1L);
    }

    @Override
    protected void initPresenter() {
        presenter = new GroupAlarmPresenter(this, this, gwId, devId, groupId, dpBeans);
    }
}
