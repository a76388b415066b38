// Stands in for the device SDK's multi-control links: a plain in-memory store of the sync groups
// (each a list of device ids; a group left with one device is gone) and of each switch device's
// links. Lists are answered on the main thread.
package com.tuya.smart.android.device.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TuyaDeviceMultiControl implements ITuyaDeviceMultiControl {

    private static final List<List<String>> GROUPS = new ArrayList<>();
    private static final java.util.Map<String, java.util.Map<String, String>> LINKS = new java.util.HashMap<>();
    private static final List<List<String>> SWITCH_GROUPS = new ArrayList<>();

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

    @Override
    public void getLinks(String mainDevId, ITuyaResultCallback<java.util.Map<String, String>> callback) {
        java.util.Map<String, String> links;
        synchronized (LINKS) {
            links = new java.util.LinkedHashMap<>(LINKS.getOrDefault(mainDevId, new java.util.LinkedHashMap<>()));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(links));
    }

    @Override
    public void saveLink(String mainDevId, String linkDevId, String dpId, IResultCallback callback) {
        synchronized (LINKS) {
            LINKS.computeIfAbsent(mainDevId, k -> new java.util.LinkedHashMap<>()).put(linkDevId, dpId == null ? "" : dpId);
        }
        callback.onSuccess();
    }

    @Override
    public void removeLink(String mainDevId, String linkDevId, IResultCallback callback) {
        boolean removed;
        synchronized (LINKS) {
            removed = LINKS.getOrDefault(mainDevId, new java.util.LinkedHashMap<>()).remove(linkDevId) != null;
        }
        if (removed) {
            callback.onSuccess();
        } else {
            callback.onError("11002", "no such link");
        }
    }

    private static List<String> switchGroupOf(String key) {
        for (List<String> group : SWITCH_GROUPS) {
            if (group.contains(key)) {
                return group;
            }
        }
        return null;
    }

    @Override
    public void getSwitchGroup(String devId, String dpId, ITuyaResultCallback<List<String>> callback) {
        List<String> others = new ArrayList<>();
        synchronized (SWITCH_GROUPS) {
            List<String> group = switchGroupOf(devId + "/" + dpId);
            if (group != null) {
                others.addAll(group);
                others.remove(devId + "/" + dpId);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(others));
    }

    @Override
    public void linkSwitches(String devId, String dpId, String otherDevId, String otherDpId, IResultCallback callback) {
        synchronized (SWITCH_GROUPS) {
            String key = devId + "/" + dpId;
            String other = otherDevId + "/" + otherDpId;
            List<String> group = switchGroupOf(key);
            List<String> otherGroup = switchGroupOf(other);
            if (group == null) {
                group = new ArrayList<>();
                group.add(key);
                SWITCH_GROUPS.add(group);
            }
            if (otherGroup != null && otherGroup != group) {
                SWITCH_GROUPS.remove(otherGroup);
                group.addAll(otherGroup);
            } else if (otherGroup == null) {
                group.add(other);
            }
        }
        callback.onSuccess();
    }
}
