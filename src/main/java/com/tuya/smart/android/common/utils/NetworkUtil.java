package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * The kind of the active network connection, and the device's address on its Wi-Fi network.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * "wifi", "mobile", "other", or "none" when there is no connection.
     */
    public static String getNetConnType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    /** Whether the phone is connected through the mobile network. */
    public static boolean isMobile(Context context) {
        return "mobile".equals(getNetConnType(context));
    }

    /**
     * Whether there is a connected network.
     */
    public static boolean networkAvailable(Context context) {
        return !"none".equals(getNetConnType(context));
    }

    /**
     * The device's address on its Wi-Fi network, in dotted form, for a developer to reach its servers.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
