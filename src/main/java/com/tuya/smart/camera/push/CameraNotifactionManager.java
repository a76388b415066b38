/*
 * Static helpers for doorbell pushes. Two of them route a Bundle to an in-app screen by route
 * name. sendNotification posts an auto-cancelling notification that opens the given Intent when
 * tapped. Notification ids come from a shared base plus a random offset, and
 * CameraNotificationUtils and TuyaCameraService use the same base.
 */
package com.tuya.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.security.SecureRandom;
import java.util.Random;

import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.CameraPlaybackRequest;
import unnamed.NotificationIcon;

/**
 * 处理门铃通知
 */
public final class CameraNotifactionManager {
    private CameraNotifactionManager() {
        //empty
    }

    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
    public static final String ACTIVITY_DIRECT_CAMERA_DOOR_BELL = "camera_direct_door_bell";
    /**
     * Base for notification ids; adding random.nextInt(1000) gives ids from 201491000 to
     * 201491999.
     */
    public static final int RANDOM_MESSAGE_ID = 201491000;

    /**
     * 接听可视门铃
     */
    public static void showDoorBellCalling(Bundle bundleExtras) {
        // Route "camera_door_bell" is the fallback that DoorBellRegister uses when it does not go
        // through the service.
        ActivityRouter.route(new CameraPlaybackRequest(AppContextHolder.getContext(), ACTIVITY_CAMERA_DOOR_BELL).withExtras(bundleExtras));

    }

    /**
     * 接听直播门铃
     */
    public static void showDoorBellDirectCalling(Bundle bundleExtras) {
        // Route "camera_action_doorbell" matches the host in the URL that AcDoorBellRegister
        // passes to TuyaCameraService.
        ActivityRouter.route(new CameraPlaybackRequest(AppContextHolder.getContext(), "camera_action_doorbell").withExtras(bundleExtras));
    }


    public static void sendNotification(Intent intent, Context context, String devId) {

        // A null intent posts nothing and creates no channel.
        if (null == intent) {
            return;
        }
        // Set the intent when click to activity.
        intent.putExtra("extra_camera_uuid", devId);

        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getContext())
                .setSmallIcon(NotificationIcon.getSmallIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setOngoing(false)
                .setPriority(Notification.PRIORITY_MAX);

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with request code 111 and an
        // equal intent before creating a fresh one. Taps on an older notification built that way
        // then no longer fire.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, a notification is only shown if its channel exists, so the
        // builder gets the channel id and the channel is registered before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String appChannelId = "channel_id";
            String appChannelName = "channel_name";
            builder.setChannelId(appChannelId);

            NotificationChannel channel = new NotificationChannel(appChannelId, appChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setBypassDnd(true);
            channel.canBypassDnd();
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            channel.shouldShowLights();//是否会有灯光
            channel.enableLights(true);//设置提示灯

            channel.canShowBadge();
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();
            manager.createNotificationChannel(channel);
        }

        // The notification is posted only when a "msgid" extra is present; without it, the builder
        // and the channel are set up but nothing is shown.
        if (intent.getStringExtra("msgid") != null) {
            //send notification
            manager.notify(getRandomNotifyId(), builder.build());
        }
    }

    private static int getRandomNotifyId() {
        Random random = new SecureRandom();
        // A random id in 1000 slots lets several notifications show at once; an id that repeats
        // replaces the earlier notification.
        return RANDOM_MESSAGE_ID + random.nextInt(1000);
    }


}
