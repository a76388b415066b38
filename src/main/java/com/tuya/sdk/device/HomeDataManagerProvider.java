package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;

/** The SDK's cache of homes, devices and groups, handed out by the device plug-in. */
final class HomeDataManagerProvider {

    private HomeDataManagerProvider() {
    }

    static ITuyaHomeDataManager getInstance() {
        return TuyaHomeSdk.getDataInstance();
    }
}
