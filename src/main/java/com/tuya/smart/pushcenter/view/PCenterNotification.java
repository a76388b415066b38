/*
 * Builds and posts one notification from a CommonMeta with NotificationCompat, setting vibration,
 * tap intent and sound directly on the builder. Every call uses the fixed request code 100 both
 * for the PendingIntent and as the notification id, so each new notification replaces the one
 * before it and the PendingIntent is updated in place. The meta must carry play media with a
 * non-null sound, since both are dereferenced without checks.
 */
package com.tuya.smart.pushcenter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.meta.CommonMeta;

import unnamed.AppContextHolder;
import unnamed.PushMediaType;

public class PCenterNotification {
    private static final String TAG = "PUSH-PCenterNotification";
    /**
     * Doubles as the PendingIntent request code and the notification id, so at most one
     * notification from this class is showing at a time.
     */
    private static final int requestCode = 100;

    public void showNotification(Context context, CommonMeta commonMeta) {
        L.i(TAG, "showNotification");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(commonMeta.getContent())
                .setContentTitle(commonMeta.getTitle())
                .setAutoCancel(true)
                .setOngoing(false);
        // Requires getPlayMedia() to be non-null; a meta without play media throws a
        // NullPointerException here before anything is posted.
        if (commonMeta.getPlayMedia().isShake()) {
            mBuilder.setVibrate(new long[]{300, 1000, 300, 1000});
        }
        if (commonMeta.getIntent() != null) {
            L.d(TAG, "commonMeta.getIntent() != null");
            // With the fixed request code and FLAG_UPDATE_CURRENT, an equal intent from a later
            // call reuses this PendingIntent and overwrites its extras.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, requestCode, commonMeta.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
            Intent intentMain = new Intent("com.tuya.smart.action.router");
            intentMain.setPackage(AppContextHolder.getContext().getPackageName());
            intentMain.putExtra("url", "tuyaSmart://messageCenter");
            mBuilder.setContentIntent(PendingIntent.getActivity(context, requestCode, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Must be non-null, as the equals calls below are made on it directly.
        String sound = commonMeta.getPlayMedia().getSound();

        L.d(TAG, "sound: " + sound);

        // "default" maps to the common media file and "nosound" leaves the sound unset. Any other
        // value is a media type number, as in the pop-up; one that is not a number falls back to
        // media type 1.
        if (sound.equals("default")) {
            mBuilder.setSound(Uri.parse(PushMediaType.COMMON.medialFile));
        } else if (!sound.equals("nosound")) {
            int mediaType = 1;
            try {
                mediaType = Integer.parseInt(sound);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mBuilder.setSound(Uri.parse(PushMediaType.to(mediaType).medialFile));
        }

        Notification notification = mBuilder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under id 100 replaces any notification this class showed before.
        mNotificationManager.notify(requestCode, notification);
    }
}
