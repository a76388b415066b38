/*
 * View contract for the timer list: replace the whole list, show or remove one timer, and report
 * how many are shown.
 */
package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

public interface IAlarmListView {

    void showTimerList(ArrayList<AlarmTimerBean> list);
    void showTimer(AlarmTimerBean bean);
    void removeTimer(AlarmTimerBean bean);

    int getListSize();

}
