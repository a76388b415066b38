// Stands in for the device cloud SDK's ITuyaTimer: the timers of a device (groupId 0) or of a group,
// under a task name, as the cloud keeps them.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;

public interface ITuyaTimer {

    void getTimerList(String devId, long groupId, String taskName, ITuyaResultCallback<ArrayList<AlarmTimerBean>> callback);

    /** Adds the timer; the cloud answers it with its new id. */
    void addTimer(String devId, long groupId, String taskName, AlarmTimerBean timer, ITuyaResultCallback<AlarmTimerBean> callback);

    /** Replaces the timer of the same id. */
    void updateTimer(String devId, long groupId, String taskName, AlarmTimerBean timer, IResultCallback callback);

    void removeTimer(String devId, long groupId, String taskName, String timerId, IResultCallback callback);
}
