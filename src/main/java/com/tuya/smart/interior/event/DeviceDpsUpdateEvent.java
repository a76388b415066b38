/*
 * Declares one handler, onEvent, that receives a DpsUpdateData object.
 */
package com.tuya.smart.interior.event;

import unnamed.DpsUpdateData;

public interface DeviceDpsUpdateEvent {
    void onEvent(DpsUpdateData dpsUpdateData);
}
