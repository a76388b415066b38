/*
 * Runs a started service that keeps a heartbeat log going. On Android O and above it goes
 * foreground with the NotificationHelper notification. onCreate posts message 1 after 1000 ms, and
 * KeepAliveHandler keeps it repeating. onDestroy clears the handler's queue, which ends the loop,
 * and removes the notification. Binding is refused because onBind throws.
 */
package com.tuya.smart.push.keeplive.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.tuya.smart.android.common.utils.L
import java.util.Date
import unnamed.AppContextHolder
import unnamed.NotificationHelper

class KeepAliverService : Service() {

    companion object {}

    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    private var running: Boolean = false

    //保活心跳
    private val keepAliveHandler = KeepAliveHandler()

    override fun onCreate() {
        L.d("KeepAliverService", "KeepAliverService onCreate ")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationHelper.init()
            var notification = NotificationHelper.createNotification(AppContextHolder.getContext());
            startForeground(10001, notification);
        }
        var message = Message()
        message.what = 1;
        keepAliveHandler.sendMessageDelayed(message, 1000)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        L.d("KeepAliverService", "KeepAliverService onStartCommand ")
        // The result of the base Service implementation decides how the system restarts the
        // service after it is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        L.d("KeepAliverService", "KeepAliverService onDestroy ")
        stopForeground(true)
        // Passing null removes every pending message, which stops the 60-second heartbeat loop.
        keepAliveHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        running = false
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the service.
     */
    class KeepAliveHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                L.d("KeepAliverService", "KeepAliverService is alive: " + Date())
                // Reposts what=1 every 60,000 ms, so the heartbeat repeats until the
                // service is destroyed.
                sendEmptyMessageDelayed(1, 60000)
            }
        }
    }

}
