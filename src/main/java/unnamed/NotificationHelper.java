package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The ongoing notification that shows while the app keeps itself running in the background, and
 * its quiet channel.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "keep_alive";

    private NotificationHelper() {
    }

    /** Makes the channel (from Android 8 on, where notifications need one). */
    public static void init() {
        Context context = AppContextHolder.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.keep_alive_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static Notification createNotification(Context context) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.keep_alive_running))
                .setOngoing(true)
                .build();
    }
}
