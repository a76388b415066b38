package com.tuya.smart.pushcenter.event;

import com.tuya.smart.pushcenter.bean.PushAlarmGroupBean;

/**
 * Told of each further alarm while the alarm screen is open.
 */
public interface IAlarmsReceiveEvent {
    void onEventMainThread(PushAlarmGroupBean data);
}
