/*
 * View contract for the add-alarm screen: callers read the chosen hour, minute and repeat mode,
 * and push in the time format, dp list, alias and status.
 */
package com.tuya.smart.panel.alarm.view;

import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.List;

public interface IAddAlarmView {

    public void setTimeMode(HourFormat format);

    public int getHour();

    public int getMinute();

    public int getRepeatMode();

    public void setDpList(List<AlarmDpBean> list);

    void setAlias(String name);

    void setStatus(boolean isOpen);

    enum HourFormat{
        MODE_12,
        MODE_24,
    }
}
