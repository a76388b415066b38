// Stands in for the device cloud SDK's ITuyaHomeDeviceShare: the devices shared with the user.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHomeDeviceShare {
    /** Leaves a device that was shared with the user. */
    void removeReceivedDevShare(String devId, IResultCallback callback);
}
