/*
 * Declares home-level entry points. Factories take a home, room or group id as a long, or a device
 * id as a String. Getters return the home manager, member, cache, home-operate and relation
 * handles, and an onDestroy hook is declared.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.interior.home.ITuyaHomeDataLocalCache;
import com.tuya.smart.interior.home.ITuyaHomeOperate;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaHomePlugin {
    void onDestroy();

    ITuyaHome newHomeInstance(long homeId);

    ITuyaDevice newDeviceInstance(String devId);

    ITuyaGroup newGroupInstance(long groupId);

    ITuyaRoom newRoomInstance(long roomId);

    ITuyaHomeManager getHomeManagerInstance();

    ITuyaHomeMember getMemberInstance();

    ITuyaHomeDataLocalCache getCacheInstance();

    ITuyaHomeOperate getHomeOperateIntance();

    IHomeCacheManager getRelationInstance();
}
