package unnamed;

import android.provider.Settings;

/**
 * The sounds a push can play, known by their numbers: the notification sound, the alarm sound
 * (security alarms) and the ringtone (door bells, which ring long).
 */
public enum PushMediaType {
    COMMON(1, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    ALARM(13, Settings.System.DEFAULT_ALARM_ALERT_URI.toString()),
    RING(17, Settings.System.DEFAULT_RINGTONE_URI.toString());

    public final int type;
    public final String medialFile;

    PushMediaType(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    /** The sound numbered type; the notification sound for any other number. */
    public static PushMediaType to(int type) {
        for (PushMediaType mediaType : values()) {
            if (mediaType.type == type) {
                return mediaType;
            }
        }
        return COMMON;
    }
}
