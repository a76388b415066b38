// Stands in for the device cloud SDK's entry point: its user and its cached home data.
package com.tuya.smart.home.sdk;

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

    /**
     * Lets go of the cached home data (the user stays until removeUser).
     */
    public static void onDestroy() {
        DATA.clear();
    }
}
