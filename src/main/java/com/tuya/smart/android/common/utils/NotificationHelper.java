package com.tuya.smart.android.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The SDK's notifications: a builder that makes the channel it posts to, and string ids by name.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /** The id of the app's string resource of that name, or 0 when it has none. */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static final class Builder {

        private final Context context;
        private String channelId;
        private String channelName;
        private int smallIconRes;
        private boolean autoCancel;
        private String title;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setSmallIconRes(int smallIconRes) {
            this.smallIconRes = smallIconRes;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** Makes the channel (from Android 8 on) and the notification. */
        public Notification build() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            }
            return new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(smallIconRes)
                    .setAutoCancel(autoCancel)
                    .setContentTitle(title)
                    .setContentText(text)
                    .build();
        }
    }
}
