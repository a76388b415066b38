/*
 * Turns a millisecond UTC offset into a signed "HH:mm" string. getTimezoneGCMById looks the zone
 * up by id, using the ICU TimeZone on API 24 and later and java.util otherwise, and formats the
 * raw offset plus the DST amount.
 */
package com.tuya.smart.camera.middleware.cloud;

import android.icu.util.TimeZone;
import android.os.Build;

import java.util.Locale;
import java.util.SimpleTimeZone;

public class TimeZoneUtils {
    /**
     * 获取时区
     */
    public static String getTimeZoneByRawOffset(int rawOffset) {
        // Only non-negative offsets get an explicit "+"; negative values carry their sign from the
        // formatted numbers.
        String symbol = rawOffset >= 0 ? "+" : "";
        int hour = rawOffset / 1000 / 60 / 60;
        // Minutes are the remainder after the whole hours: 19800000 ms gives hour 5, then
        // (19800000 - 18000000) / 60000 = 30, so the result is "+05:30".
        int min = (rawOffset - hour * 1000 * 60 * 60) / 1000 / 60;
        return symbol + String.format(Locale.getDefault(), "%02d:%02d", hour, min);
    }

    public static String getTimezoneGCMById(String id) {
        int rawOffset;
        int dSTSavings;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TimeZone timeZone = TimeZone.getTimeZone(id);
            rawOffset = timeZone.getRawOffset();
            dSTSavings = timeZone.getDSTSavings();
        } else {
            java.util.TimeZone simpleTimeZone = SimpleTimeZone.getTimeZone(id);
            rawOffset = simpleTimeZone.getRawOffset();
            dSTSavings = simpleTimeZone.getDSTSavings();
        }
        // getDSTSavings is the zone's daylight amount whether or not it applies at the moment, so
        // a DST zone reports its summer offset.
        return getTimeZoneByRawOffset(rawOffset + dSTSavings);
    }
}
