package com.tuya.smart.android.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import unnamed.AppContextHolder;

/**
 * The network setup of the cloud SDK: the HTTP client and the cloud endpoints. The app id, SDK
 * version, region and endpoints are those the SDK was started with; until then there are none,
 * and no QUIC.
 */
public class TuyaSmartNetWork {

    public static String mAppId;
    public static String mSdkVersion;

    private static volatile OkHttpClient okHttpClient;
    private static String region;
    private static String serviceHostUrl;
    private static String quicApiUrl;
    private static String quicMqttUrl;
    private static String[] mqttUrls = new String[0];
    private static final Map<String, String> REQUEST_HEADERS = new HashMap<>();

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (TuyaSmartNetWork.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
            }
        }
        return okHttpClient;
    }

    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public static synchronized Map<String, String> getRequestHeaders() {
        return new HashMap<>(REQUEST_HEADERS);
    }

    public static String getRegion() {
        return region;
    }

    public static String getServiceHostUrl() {
        return serviceHostUrl;
    }

    public static String[] getMqttUrl() {
        return mqttUrls;
    }

    public static String getQuicApiUrl() {
        return quicApiUrl;
    }

    public static String getQuicMqttUrl() {
        return quicMqttUrl;
    }

    /** QUIC for API calls in {@code region}: only with a QUIC endpoint. */
    public static boolean getHttpQuicSwitch(String region) {
        return quicApiUrl != null;
    }

    /** QUIC for MQTT in {@code region}: only with a QUIC endpoint. */
    public static boolean getMqttQuicSwitch(String region) {
        return quicMqttUrl != null;
    }
}
