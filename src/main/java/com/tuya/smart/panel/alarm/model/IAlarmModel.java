/*
 * Model operations for a device's timer list: query by device id, change a timer's status, delete
 * a timer.
 */
package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

public interface IAlarmModel {
    public void  queryTimers(String devId);

    public void updateTimerStatus(AlarmTimerBean bean,int isOpen);
    public void deleteTimer(AlarmTimerBean bean);

}
