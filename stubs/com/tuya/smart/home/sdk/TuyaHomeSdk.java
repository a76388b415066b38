// Stands in for the device cloud SDK's entry point: its user and its cached home data.
package com.tuya.smart.home.sdk;

import com.tuya.sdk.bluetooth.BleManager;
import com.tuya.smart.android.ble.ITuyaBleManager;

public final class TuyaHomeSdk {

    private static final TuyaUserInstance USER = new TuyaUserInstance();
    private static final TuyaDataInstance DATA = new TuyaDataInstance();

    private TuyaHomeSdk() {
    }

    public static TuyaUserInstance getUserInstance() {
        return USER;
    }

    public static TuyaDataInstance getDataInstance() {
        return DATA;
    }

    public static ITuyaBleManager getBleManager() {
        return new BleManager();
    }
}
