/*
 * Declares one handler, onEventMainThread, that receives a DeviceUpdateData object.
 */
package com.tuya.smart.interior.event;

import unnamed.DeviceUpdateData;

public interface DeviceUpdateEvent {
    void onEventMainThread(DeviceUpdateData deviceEventModel);
}
