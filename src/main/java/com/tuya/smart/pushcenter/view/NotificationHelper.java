/*
 * Builds and posts system notifications from a CommonMeta. notify picks a builder by OS version:
 * on Android O and later getNotification puts the notification on a channel chosen from the
 * sound's media type, while below O getNotificationCompat sets sound and vibration on the builder
 * itself. Both attach a PendingIntent with a random request code so a tap opens the meta's intent,
 * and the O path falls back to a router intent aimed at the message center. The
 * NotificationManager is fetched once and cached, and any exception while posting is logged and
 * dropped.
 */
package com.tuya.smart.pushcenter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.meta.CommonMeta;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AppContextHolder;
import unnamed.NotificationChannelConfig;
import unnamed.PushMediaType;

public class NotificationHelper extends ContextWrapper {
    private static final String TAG = "PUSH-NotificationHelper";
    /**
     * Read by position together with NotificationChannelConfig.mediaTypes in
     * getChannelIdByMediaType, so the two arrays must line up index by index.
     */
    public static final String[] channels = NotificationChannelConfig.channelIds;

    private Context context;
    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;

    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


    public Notification.Builder getNotification(CommonMeta commonMeta) {
        // Sound falls back to "0" when there is no play media or no sound, and is then parsed as a
        // media type; a non-numeric sound such as "default" leaves mediaType at 1 and reports
        // error 110009 with the message id and raw sound.
        String param = "0";
        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().getSound() != null) {
            param = commonMeta.getPlayMedia().getSound();
        }
        L.i(TAG, "sound:" + param);

        int mediaType = 1;
        try {
            mediaType = Integer.parseInt(param);
        } catch (NumberFormatException e) {
            L.e(TAG, e.getMessage());
            Map<String, String> parameters = new HashMap<>(1);
            parameters.put("message", commonMeta.getMessageId());
            parameters.put("sound", param);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110009.getErrorCode(), e.getMessage(), parameters);
        }
        // A request code drawn from 0 to 9999 keeps PendingIntents of different notifications
        // apart in most cases; two equal intents that draw the same code share one PendingIntent,
        // and FLAG_UPDATE_CURRENT makes the later extras replace the earlier.
        int notificationRequestCode = new Random().nextInt(10000);
        String channelId = getChannelIdByMediaType(mediaType);
        // On O and later the channel, not the builder, decides sound and vibration, which is why
        // neither is set here; this constructor needs API 26 and is reached only through the
        // version check in notify.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId);
        builder.setContentTitle(commonMeta.getTitle())
                .setContentText(commonMeta.getContent())
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);

        if (commonMeta.getIntent() != null) {
            L.d(TAG, "commonMeta.getIntent() != null");
            builder.setContentIntent(PendingIntent.getActivity(context, notificationRequestCode, commonMeta.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
            // Fallback tap target: the router action restricted to the app's own package, carrying
            // the message-center url as its "url" extra.
            Intent intentMain = new Intent("com.tuya.smart.action.router");
            intentMain.setPackage(AppContextHolder.getContext().getPackageName());
            intentMain.putExtra("url", "tuyaSmart://messageCenter");
            builder.setContentIntent(PendingIntent.getActivity(context, notificationRequestCode, intentMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        return builder;
    }

    public NotificationCompat.Builder  getNotificationCompat(CommonMeta commonMeta) {
        L.d(TAG, "getNotificationCompat");
        int notificationRequestCode = new Random().nextInt(10000);
        // No channel id is given, matching its use only below O, where channels do not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

        builder = builder
                .setSmallIcon(getSmallIcon())
                .setContentText(commonMeta.getContent())
                .setContentTitle(commonMeta.getTitle())
                .setAutoCancel(true)
                .setOngoing(false)
        ;

        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().isShake()) {
            // Pattern values alternate wait and vibrate in milliseconds: wait 300, buzz 1000, wait
            // 300, buzz 1000.
            builder.setVibrate(new long[]{300, 1000, 300, 1000});
            L.d(TAG, "Shake");
        }
        if (commonMeta.getIntent() != null) {
            L.d(TAG, "commonMeta.getIntent() != null");
            builder.setContentIntent(PendingIntent.getActivity(context, notificationRequestCode, commonMeta.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            // Unlike getNotification, no fallback intent is attached here, so the notification
            // gets no content intent.
            L.e(TAG, "commonMeta.getIntent() == null");
        }
        String sound = commonMeta.getPlayMedia() != null ? commonMeta.getPlayMedia().getSound() : null;

        L.d(TAG, "sound: " + sound);

        // "default" maps to the common media file and "nosound" leaves the sound unset; anything
        // else is parsed as a media type, and a null or non-numeric sound, or a lookup that
        // throws, falls back to the system default sound.
        if ("default".equals(sound)) {
            builder.setSound(Uri.parse(PushMediaType.COMMON.medialFile));
        } else if (!"nosound".equals(sound)) {
            try {
                L.d(TAG, "parse sound");
                builder.setSound(Uri.parse(PushMediaType.to(Integer.parseInt(sound)).medialFile));
            } catch (Exception e) {
                L.e(TAG, "sound parse fail");
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        return builder;
    }

    private int getSmallIcon() {
        return R.drawable.ic_launcher_48;
    }

    /**
     * Posting with an id that is already showing replaces that notification; exceptions from
     * building or posting are swallowed after logging.
     */
    public void notify(int id, CommonMeta commonMeta) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                L.d(TAG,">o");

                getManager().notify(id, getNotification(commonMeta).build());
            } else {
                L.d(TAG,"<o");
                getManager().notify(id, getNotificationCompat(commonMeta).build());
            }
        } catch (Exception e) {
            L.e(TAG, "notify ERROR!", e);
        }
    }


    /**
     * Returns the channel at the index whose media type matches; if the loop reaches the last
     * index without a match it falls back to channels[0], so "default_channle" survives only when
     * channels is empty.
     */
    public String getChannelIdByMediaType(int mediaType) {
        String channelId = "default_channle";
        for (int i = 0; i < channels.length; i++) {
            if (mediaType == NotificationChannelConfig.mediaTypes[i]) {
                channelId = channels[i];
                break;
            } else if (i == channels.length - 1) {
                channelId = channels[0];
            }
        }
        return channelId;
    }
}
