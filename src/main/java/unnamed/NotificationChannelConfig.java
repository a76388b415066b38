package unnamed;

/**
 * The notification channels of pushes, one a sound: channelIds[i] plays the sound numbered
 * mediaTypes[i] (see {@link PushMediaType}).
 */
public final class NotificationChannelConfig {

    public static final String[] channelIds = {"tuya_common", "tuya_alarm", "tuya_longbell"};
    public static final int[] mediaTypes = {PushMediaType.COMMON.type, PushMediaType.ALARM.type, PushMediaType.RING.type};

    private NotificationChannelConfig() {
    }

    /** The number of the sound named soundName (case aside); the notification sound's for others. */
    public static int getSoundId(String soundName) {
        for (PushMediaType mediaType : PushMediaType.values()) {
            if (mediaType.name().equalsIgnoreCase(soundName)) {
                return mediaType.type;
            }
        }
        return PushMediaType.COMMON.type;
    }
}
