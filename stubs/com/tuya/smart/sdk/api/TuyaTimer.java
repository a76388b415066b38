// Stands in for the device cloud SDK's timer store: a plain in-memory store of each device's or
// group's timers by task name. An added timer is listed, updated and removed by its id.
package com.tuya.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaTimer implements ITuyaTimer {

    private static final Map<String, List<AlarmTimerBean>> TIMERS = new HashMap<>();
    private static long lastId;

    private static String key(String devId, long groupId, String taskName) {
        return (groupId > 0 ? "group " + groupId : "device " + devId) + "/" + (taskName == null ? "" : taskName);
    }

    private static AlarmTimerBean copy(AlarmTimerBean timer) {
        return JSON.parseObject(JSON.toJSONString(timer), AlarmTimerBean.class);
    }

    private static boolean noOwner(String devId, long groupId) {
        return groupId <= 0 && (devId == null || devId.isEmpty());
    }

    @Override
    public void getTimerList(String devId, long groupId, String taskName, ITuyaResultCallback<ArrayList<AlarmTimerBean>> callback) {
        ArrayList<AlarmTimerBean> list = new ArrayList<>();
        synchronized (TIMERS) {
            for (AlarmTimerBean timer : TIMERS.getOrDefault(key(devId, groupId, taskName), new ArrayList<>())) {
                list.add(copy(timer));
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public void addTimer(String devId, long groupId, String taskName, AlarmTimerBean timer, ITuyaResultCallback<AlarmTimerBean> callback) {
        if (noOwner(devId, groupId)) {
            callback.onError("11001", "no device or group");
            return;
        }
        AlarmTimerBean added = copy(timer);
        synchronized (TIMERS) {
            added.setTimerId(String.valueOf(++lastId));
            TIMERS.computeIfAbsent(key(devId, groupId, taskName), k -> new ArrayList<>()).add(added);
        }
        callback.onSuccess(copy(added));
    }

    @Override
    public void updateTimer(String devId, long groupId, String taskName, AlarmTimerBean timer, IResultCallback callback) {
        synchronized (TIMERS) {
            List<AlarmTimerBean> list = TIMERS.getOrDefault(key(devId, groupId, taskName), new ArrayList<>());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTimerId().equals(timer.getTimerId())) {
                    list.set(i, copy(timer));
                    callback.onSuccess();
                    return;
                }
            }
        }
        callback.onError("11002", "no such timer");
    }

    @Override
    public void removeTimer(String devId, long groupId, String taskName, String timerId, IResultCallback callback) {
        boolean removed;
        synchronized (TIMERS) {
            removed = TIMERS.getOrDefault(key(devId, groupId, taskName), new ArrayList<>())
                    .removeIf(timer -> timer.getTimerId().equals(timerId));
        }
        if (removed) {
            callback.onSuccess();
        } else {
            callback.onError("11002", "no such timer");
        }
    }
}
