package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of camera messages and cloud recordings as the camera screens show them (the recordings
 * in the camera's own time zone).
 */
public final class CameraDateUtils {

    private CameraDateUtils() {
    }

    /**
     * Time of day of the message in the zone, in the phone's clock style ("HH:mm:ss" or
     * "hh:mm:ss a"), whatever the message type.
     */
    public static String formatMessageTime(long millis, TimeZone timeZone, Context context, String messageType) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "hh:mm:ss a";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** The time zone the camera reports, else the phone's. */
    public static TimeZone getTimeZone(Context context, String devId) {
        return deviceZone(devId);
    }

    private static TimeZone deviceZone(String devId) {
        com.tuya.smart.sdk.bean.DeviceBean device = devId == null ? null
                : com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null || device.timezoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(device.timezoneId);
    }

    /** Whether a time of the camera's day falls before or after noon ("AM" or "PM"). */
    public static String formatStage(long millis, Context context, String devId) {
        SimpleDateFormat format = new SimpleDateFormat("a", Locale.getDefault());
        format.setTimeZone(deviceZone(devId));
        return format.format(new Date(millis));
    }

    /** Time of the camera's day, "HH:mm:ss" or (beside its stage) "hh:mm:ss". */
    public static String formatTime(long millis, boolean is24Hour, Context context, String devId) {
        SimpleDateFormat format = new SimpleDateFormat(is24Hour ? "HH:mm:ss" : "hh:mm:ss", Locale.getDefault());
        format.setTimeZone(deviceZone(devId));
        return format.format(new Date(millis));
    }

    /** The time zone of the camera's place. */
    public static TimeZone getDeviceTimeZone(Context context, String devId) {
        return deviceZone(devId);
    }
}
