package unnamed;

/**
 * The small icon of the app's notifications.
 */
public final class NotificationIcon {

    private NotificationIcon() {
    }

    public static int getSmallIcon() {
        return R.drawable.ic_launcher_48;
    }
}
