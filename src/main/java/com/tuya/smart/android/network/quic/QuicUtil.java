/*
 * Decides whether QUIC may carry HTTP API calls or MQTT traffic. Both canUse methods apply the
 * same checks in the same order: the QUIC client class must be loadable, the app must run under
 * one of two accepted package names, the current region's switch must be on, and a QUIC URL must
 * be configured. The first failing check, or any exception thrown by the switch and URL lookups,
 * gives false.
 */
package com.tuya.smart.android.network.quic;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;

public class QuicUtil {

    public static final String TAG_QUIC = "Business QUIC";
    public static final int MQTT_QUIC_PORT = 443;

    /**
     * Probes the classpath by class name. Catching Throwable rather than only
     * ClassNotFoundException also turns linkage errors into false.
     */
    public static boolean hasQuic() {
        try {
            Class.forName("com.tuya.smart.quiclib.TuyaQuicClient");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean canUseHttpQuic() {
        if (!hasQuic()) {
            return false;
        }

        // Only two fixed package names pass this check; any other host app gets false even when
        // the QUIC class is present.
        String packageName = TuyaSmartNetWork.getAppContext().getPackageName();
        if (!(TextUtils.equals(packageName, "com.tuya.smart") || TextUtils.equals(packageName, "com.tuya.smartlife"))) {
            return false;
        }
        try {
            // The switch is read for the current region. An exception from this lookup or from the
            // URL lookup is logged and falls through to the final false.
            if (!TuyaSmartNetWork.getHttpQuicSwitch(TuyaSmartNetWork.getRegion())) {
                return false;
            }
            return !TextUtils.isEmpty(TuyaSmartNetWork.getQuicApiUrl());
        } catch (Throwable throwable) {
            L.e("QuicUtil", "is http use", throwable);
        }
        return false;
    }

    public static boolean canUseMqttQuic() {
        if (!hasQuic()) {
            L.i(TAG_QUIC, "has not quic client");
            return false;
        }

        String packageName = TuyaSmartNetWork.getAppContext().getPackageName();
        if (!(TextUtils.equals(packageName, "com.tuya.smart") || TextUtils.equals(packageName, "com.tuya.smartlife"))) {
            return false;
        }
        try {
            if (!TuyaSmartNetWork.getMqttQuicSwitch(TuyaSmartNetWork.getRegion())) {
                return false;
            }
            return !TextUtils.isEmpty(TuyaSmartNetWork.getQuicMqttUrl());
        } catch (Throwable throwable) {
            L.e("QuicUtil", "is mqtt use", throwable);
        }
        return false;
    }
}
