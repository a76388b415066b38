/*
 * Holds shared camera constants: SD-card status strings, provider and P2P type numbers, and error
 * codes with their messages. Two helpers go with them: one maps a params map to a provider number,
 * and one rounds a double to two places.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import java.math.BigDecimal;
import java.util.Map;

public final class CameraConstant {

    public static final String IPC_CAMERA_VERSION = "3.0.8";
    public static final String P2PTYPE = "p2pType";
    public static final String SDCARD_STATUS_NORMAL = "1";
    public static final String SDCARD_STATUS_ABNORMAL = "2";
    public static final String SDCARD_STATUS_NOTENOUGH = "3";
    public static final String SDCARD_STATUS_FORMATTING = "4";

    public static final int SDK_PROVIDER_V1 = 1;
    public static final int SDK_PROVIDER_V2 = 2;
    public static final int SDK_PROVIDER_V3 = 3;
    public static final int SDK_PROVIDER_V4 = 4;
    public static final int SDK_PROVIDER_V6 = 6;
    /**
     * This has the same value 4 as SDK_PROVIDER_V4 and P2P_4.
     */
    public static final int SDK_PROVIDER_EAPIL = 4;

    public static final int P2P_1 = 1;
    public static final int P2P_2 = 2;
    public static final int P2P_4 = 4;
    public static final int P2P_6 = 6;
    public static final String ERROR_QUERY_ZERO_DAY = "11014";
    public static final String ERROR_QUERY_NONE_DAY = "11013";
    public static final String ERROR_CODE_DATA_BROKEN = "11011";
    public static final String ERROR_MSG_DATA_BROKEN = "parse data error.";
    public static final String ERROR_CODE_TIMEOUT = "11012";
    public static final String ERROR_MSG_TIMEOUT = "request timeout.";
    public static final String ERROR_AUDIO_TALK_DEFAULT = "-1";

    /**
     * Maps only P2P type 1 to SDK_PROVIDER_V1 and every other type to SDK_PROVIDER_V2, so 4 or 6
     * give 2, not V4 or V6; a null map also gives V1. The value stored under P2PTYPE must be an
     * Integer for the cast to unbox.
     */
    public static int getsdkProvider(Map<String, Object> params) {
        if (params == null) {
            return SDK_PROVIDER_V1;
        }
        int type = (int) params.get(P2PTYPE);
        if (type == P2P_1) {
            return SDK_PROVIDER_V1;
        } else {
            return SDK_PROVIDER_V2;
        }
    }

    /**
     * Rounds to two decimal places, half up.
     */
    public static float roundToTwoDecimals(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 1.125 rounds to 1.13, while
        // 1.005, which is stored just below that, rounds to 1.0; the result is then narrowed to
        // float.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
