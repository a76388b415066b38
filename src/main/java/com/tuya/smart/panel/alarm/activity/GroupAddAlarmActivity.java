/*
 * Group variant of the alarm settings screen that only swaps in a group presenter with an empty
 * task name.
 */
package com.tuya.smart.panel.alarm.activity;

import unnamed.GroupAddAlarmPresenter;

public class GroupAddAlarmActivity extends AlarmSettingActivity {

    @Override
    protected void initPresenter() {
        alarmPresenter = new GroupAddAlarmPresenter(this, this, alarmTimerWrapper, "");
    }


}
