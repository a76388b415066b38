/*
 * Declares one handler method that receives a DevUpdateData update object.
 */
package com.tuya.smart.interior.event;

import unnamed.DevUpdateData;

public interface DevUpdateEvent {
    void onEventMainThread(DevUpdateData devUpdateData);
}
