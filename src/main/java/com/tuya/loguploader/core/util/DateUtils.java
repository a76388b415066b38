/*
 * Formats the current instant as strings. It gives compact date and time stamps in the fixed
 * Asia/Shanghai zone, and a full timestamp in the device's default zone and locale. A new
 * SimpleDateFormat is built on every call, so no formatter is shared between threads.
 */
package com.tuya.loguploader.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    public static String getCurrentDate() {
        return getFormatDate(new Date());
    }

    private static String getFormatDate(Date date) {
        // Eight digits, year then month then day, always computed in Shanghai time whatever the
        // device zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String dateStr = df.format(date);
        return dateStr;
    }

    /**
     * Moves the current instant back one calendar day, then formats it with the same Shanghai
     * yyyyMMdd pattern.
     */
    public static String getPreviousDate() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        return getFormatDate(yesterday.getTime());
    }

    public static String getCurrentTime() {
        return getFormatTime(new Date());
    }

    private static String getFormatTime(Date date) {
        // Six digits on a 24-hour clock, e.g. 9:05:07 pm gives 210507.
        SimpleDateFormat df = new SimpleDateFormat("HHmmss", Locale.SIMPLIFIED_CHINESE);
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String dateStr = df.format(date);
        return dateStr;
    }

    public static String getLocalCurrentTime() {
        return getLocalFormatTime(new Date());
    }

    private static String getLocalFormatTime(Date date) {
        // Millisecond precision in the device's own zone and locale, unlike the Shanghai helpers
        // above; Event uses this for its time field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }


}
