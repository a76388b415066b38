/*
 * Declares one handler, onEventMainThread, that receives a ZigbeeSubDevDpData object.
 */
package com.tuya.smart.interior.event;

import unnamed.ZigbeeSubDevDpData;

public interface ZigbeeSubDevDpUpdateEvent {
    void onEventMainThread(ZigbeeSubDevDpData eventModel);
}
