// Stands in for the device SDK's multi-control links: devices that follow one another in sync,
// kept by the cloud as groups of device ids, and the devices linked to a switch device, each
// mounted on one of its switch data points.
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

    /** The devices linked to the main device, each with the switch data point it is mounted on ("" for none). */
    void getLinks(String mainDevId, ITuyaResultCallback<java.util.Map<String, String>> callback);

    /** Links the device (again) to the main device on the switch data point. */
    void saveLink(String mainDevId, String linkDevId, String dpId, IResultCallback callback);

    void removeLink(String mainDevId, String linkDevId, IResultCallback callback);

    /** The switches ("devId/dpId") that follow the device's switch in its multi-control group, itself left out. */
    void getSwitchGroup(String devId, String dpId, ITuyaResultCallback<List<String>> callback);

    /** Puts the two switches in one multi-control group. */
    void linkSwitches(String devId, String dpId, String otherDevId, String otherDpId, IResultCallback callback);
}
