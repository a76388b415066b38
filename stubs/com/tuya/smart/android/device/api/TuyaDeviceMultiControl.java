// Stands in for the device SDK's multi-control links: a plain in-memory store of the sync groups
// (each a list of device ids); a group left with one device is gone. Lists are answered on the
// main thread.
package com.tuya.smart.android.device.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TuyaDeviceMultiControl implements ITuyaDeviceMultiControl {

    private static final List<List<String>> GROUPS = new ArrayList<>();

    /** The cloud answers later, on the main thread. */
    @Override
    public void getSyncGroups(ITuyaResultCallback<List<List<String>>> callback) {
        List<List<String>> copy = new ArrayList<>();
        synchronized (GROUPS) {
            for (List<String> group : GROUPS) {
                copy.add(new ArrayList<>(group));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(copy));
    }

    @Override
    public void setSyncGroup(String devId, List<String> members, IResultCallback callback) {
        synchronized (GROUPS) {
            for (List<String> group : GROUPS) {
                group.remove(devId);
            }
            GROUPS.removeIf(group -> group.size() < 2);
            if (!members.isEmpty()) {
                List<String> joined = null;
                for (List<String> group : GROUPS) {
                    joined = group.contains(members.get(0)) ? group : joined;
                }
                if (joined == null) {
                    joined = new ArrayList<>(members);
                    GROUPS.add(joined);
                }
                joined.add(devId);
            }
        }
        callback.onSuccess();
    }
}
