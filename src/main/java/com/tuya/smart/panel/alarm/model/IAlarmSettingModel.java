/*
 * Model operations that add or update a single wrapped alarm timer.
 */
package com.tuya.smart.panel.alarm.model;

import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

public interface IAlarmSettingModel {
    public void addTimer(AlarmTimerWrapperBean bean);

    public void updateTimer(AlarmTimerWrapperBean bean);
}
