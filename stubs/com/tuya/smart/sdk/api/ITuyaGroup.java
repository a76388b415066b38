// Stands in for the device SDK's handle on one device group.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    /** Sends data points (JSON, code to value) to every device of the group. */
    void publishDps(String dps, IResultCallback callback);

    /** Dissolves the group: it leaves the homes and rooms that list it. */
    void dismissGroup(IResultCallback callback);

    /** Makes the devices the group's members. */
    void updateDeviceList(java.util.List<String> devIds, IResultCallback callback);
}
