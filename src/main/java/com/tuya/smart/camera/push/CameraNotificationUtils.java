/*
 * A ContextWrapper that builds and posts high-priority full-screen call notifications on the
 * "tuya_camera" channel, and cancels them. sendNotificationFullScreen first registers the channel,
 * then builds the notification from the given fields and posts it under the id the caller passes
 * in. getNotifyId gives ids from the same range CameraNotifactionManager uses. The
 * NotificationManager is fetched once and cached.
 */
package com.tuya.smart.camera.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.security.SecureRandom;
import java.util.Random;

import unnamed.AppContextHolder;
import unnamed.NotificationIcon;

/**
 * 使用通知工具类
 */

public class CameraNotificationUtils extends ContextWrapper {

    public static final String TAG = CameraNotificationUtils.class.getSimpleName();

    public static final String CHANNEL_ID = "tuya_camera";
    public static final String CHANNEL_NAME = "channel_name";

    private Context mContext;
    /**
     * Filled lazily by getManager and reused by notify and cancel calls.
     */
    private NotificationManager manager;

    public CameraNotificationUtils(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Android 8.0通知渠道
     */
    public void createNotificationChannel() {
        // NotificationChannel exists only from API 26. In this file it is called only from inside
        // the O check in sendNotificationFullScreen.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

        channel.shouldShowLights();//是否会有灯光
        channel.enableLights(true);//设置提示灯

        channel.canShowBadge();
        channel.enableVibration(true);
        channel.getAudioAttributes();
        channel.getGroup();

        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public int getNotifyId() {
        Random random = new SecureRandom();
        // Gives 201491000 to 201491999; the random offset is what keeps concurrent ids apart.
        return CameraNotifactionManager.RANDOM_MESSAGE_ID + random.nextInt(1000);//需要是一个唯一的值
    }

    /**
     * 全屏通知
     */
    public void sendNotificationFullScreen(int notifyId, String msgId, String title, String content, String actionName, String devId) {
        // Below Android O, nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(msgId, title, content, actionName, devId);
            getManager().notify(notifyId, notification);
        }
    }

    public void clearNotification(int notifyId) {
        if (getManager() != null) {
            getManager().cancel(notifyId);
        }
    }

    public void clearAllNotification() {
        // cancelAll removes every notification this app has shown, not only the camera ones.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    @TargetApi(Build.VERSION_CODES.Q)
    public Notification getChannelNotificationQ(String msgId, String title, String content, String actionName, String devId) {
        // The intent carries only an action and this app's package, so the activity is resolved by
        // action within the app.
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra("msgid", msgId);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("devId", devId);
        intent.setPackage(AppContextHolder.getContext().getPackageName());

        // With FLAG_UPDATE_CURRENT, a PendingIntent with request code 111 and the same action
        // keeps its identity but takes these new extras, so the latest message's extras are the
        // ones that reach the activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A full-screen intent with high priority lets the system launch the activity directly
        // instead of only showing a heads-up notification.
        Notification notification = new NotificationCompat.Builder(AppContextHolder.getContext(), CHANNEL_ID)
                .setSmallIcon(NotificationIcon.getSmallIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .build();

        return notification;
    }


    @TargetApi(Build.VERSION_CODES.Q)
    public Notification getChannelNotificationQ(Intent intent) {
        // A null intent gives back an empty Notification instead of throwing.
        if (null == intent) {
            return new Notification();
        }

        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        // The caller's intent is wrapped as it is, so its own action, component and extras decide
        // what opens.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Unlike the other overload, this builder uses this wrapper as its context and sets
        // auto-cancel.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(NotificationIcon.getSmallIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .build();

        return notification;
    }


}
