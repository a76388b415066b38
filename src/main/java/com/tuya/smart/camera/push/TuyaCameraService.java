/*
 * A short-lived foreground service that shows a full-screen call notification to bring the
 * doorbell screen up from the background. Each start picks a random notification id and rebuilds
 * the channel. It copies the incoming action and extras into an intent limited to this app's
 * package and goes into the foreground with that notification. It then schedules stopSelf after 30
 * seconds, cancelling any earlier timer. onDestroy removes the notification and any stop that is
 * still pending.
 */
package com.tuya.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.security.SecureRandom;
import java.util.Random;

import unnamed.AppContextHolder;
import unnamed.NotificationIcon;

/**
 * Description :
 * 主要用于在后台弹出直播画面界面
 * 注意要在清单文件中声明该Service。
 */
public class TuyaCameraService extends Service {
    /**
     * Channel id, deleted and re-created on every start by createNotificationChannel.
     */
    public static final String CHANNEL_ID = "tuya_doorbell";
    /**
     * Evaluated once when the class loads, so AppContextHolder must already hold a context by
     * then.
     */
    public static final String CHANNEL_NAME = AppContextHolder.getContext().getString(R.string.push_channel_doorbell);
    /**
     * Holds the auto-stop timer; it is replaced on each start so only the latest timer stays live.
     */
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing, and START_NOT_STICKY keeps the system from restarting the
        // service after it is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // Below Android O, the service never enters the foreground and no auto-stop is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground(intent);
        }
        return START_NOT_STICKY;
    }

    private void startInForeground(Intent intent) {

        Random random = new SecureRandom();
        // Id from 201491000 to 201491999, the range shared with the other notification helpers.
        int id = random.nextInt(1000) + CameraNotifactionManager.RANDOM_MESSAGE_ID;

        // The channel must exist before startForeground posts a notification on it.
        createNotificationChannel();

        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("content");

        Intent mainIntent = new Intent();
        // Copying the action, such as "com.tuya.smart.action.router" from the register classes,
        // with the package set means the activity is resolved inside this app.
        mainIntent.setAction(intent.getAction());
        mainIntent.setPackage(AppContextHolder.getContext().getPackageName());
        Bundle bundle = intent.getExtras();
        // The extras, including the "url" route, are carried over so the opened activity receives
        // them.
        if (bundle != null) {
            mainIntent.putExtras(bundle);
        }
        // FLAG_UPDATE_CURRENT with request code 111 makes a repeated start refresh the extras of
        // the matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 111, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(NotificationIcon.getSmallIcon())
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .build();


        // After startForegroundService, the service must call startForeground promptly; it does so
        // here, synchronously, within onStartCommand.
        startForeground(id, notification);
        if (mHandler != null) {
            // Clearing the old timer restarts the countdown, so a second start 20 seconds in moves
            // the stop to 50 seconds after the first start.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler();

        //让开启的前台Service在一段时间后自动关闭
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 30 * 1000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // true also removes the foreground notification.
        stopForeground(true);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void createNotificationChannel() {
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
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists leaves most of its stored settings as they
        // are, so deleting it first means these settings take effect on every start.
        manager.deleteNotificationChannel(CHANNEL_ID);
        manager.createNotificationChannel(channel);
    }
}
