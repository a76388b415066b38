/*
 * Declares one handler, onEventMainThread, that receives a DpUpdateData object.
 */
package com.tuya.smart.interior.event;

import unnamed.DpUpdateData;

public interface DpUpdateEvent {
    void onEventMainThread(DpUpdateData dpUpdateData);
}
