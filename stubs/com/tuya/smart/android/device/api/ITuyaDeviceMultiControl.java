// Stands in for the device SDK's multi-control (sync control) links: devices that follow one
// another, kept by the cloud as groups of device ids.
package com.tuya.smart.android.device.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaDeviceMultiControl {

    void getSyncGroups(ITuyaResultCallback<List<List<String>>> callback);

    /**
     * The device leaves its sync group; with members, it then joins the group that holds the first
     * of them, or makes a new group with them.
     */
    void setSyncGroup(String devId, List<String> members, IResultCallback callback);
}
