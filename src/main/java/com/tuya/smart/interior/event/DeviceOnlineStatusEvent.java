/*
 * Declares one handler, onEvent, that receives an OnlineStatusData object.
 */
package com.tuya.smart.interior.event;

import unnamed.OnlineStatusData;

public interface DeviceOnlineStatusEvent {
    void onEvent(OnlineStatusData onlineStatusBean);
}
