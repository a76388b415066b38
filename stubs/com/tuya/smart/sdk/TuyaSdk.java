// Stands in for the device SDK's entry point: keeps the location the app hands it.
package com.tuya.smart.sdk;

public final class TuyaSdk {

    private static volatile String latitude;
    private static volatile String longitude;

    private TuyaSdk() {
    }

    public static void setLatAndLong(String lat, String lon) {
        latitude = lat;
        longitude = lon;
    }
}
