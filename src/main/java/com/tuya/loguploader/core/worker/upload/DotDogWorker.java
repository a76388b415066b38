/*
 * Runs as a bound service that takes integer-coded Messages through a Messenger, passes them on to
 * LogManager and StorageService, and sends upload results back to the client. start() both starts
 * and binds the service, and onBind hands the client the Messenger that was created in onCreate.
 * The client must first send code 6 with a replyTo Messenger, because upload results (code 7 for
 * success, code 8 for failure with a Bundle) are dropped while no client is stored. The user id
 * and the upload extras are set by their own messages and persist between messages. The two
 * directory observers run from onCreate to onDestroy.
 */
package com.tuya.loguploader.core.worker.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.upload.StorageService;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.LogManager;
import unnamed.LogSnapshot;
import unnamed.RemoveLogObserver;
import unnamed.UploadLogObserver;

/**
 * 子进程
 */
public final class DotDogWorker extends Service {
    /**
     * onCreate gives both observers the same MessageHandler that client messages use.
     */
    private FileObserver uploadFO, removeFO;             // 监测上传/删除目录
    private Messenger messenger;                                    // 子进程使用 用于接收主进程的消息
    private Messenger client;                                       // 子进程使用, 用于发送消息到主进程
    private volatile String mUid;                                   // 登录的用户
    /**
     * Set only by a code-9 message, so it is still null at a code-3 upload if no code 9 came
     * first.
     */
    private volatile HashMap<String, Serializable> extra;

    /**
     * Turns LogManager's upload results into messages to the client: code 7 on success, and code 8
     * with a Bundle of "errorCode" and "errorMsg" on failure.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onSuccess() {
            Message message = Message.obtain();
            message.what = 7;
            send2Client(message);
        }

        @Override
        public void onFailed(String msg, String stack) {
            Message message = Message.obtain();
            message.what = 8;
            Bundle bundle = new Bundle();
            // Null arguments become "" so that the receiver always finds both keys filled.
            bundle.putString("errorCode", msg != null ? msg : "");
            bundle.putString("errorMsg", stack != null ? stack : "");
            message.obj = bundle;
            send2Client(message);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any binder is handed out, so every upload started through this service
        // reports through uploadCallback.
        LogManager.instance.setUploadCallback(uploadCallback);

        MessageHandler messageHandler = new MessageHandler();
        // The Handler is created without a Looper inside onCreate, so client and observer messages
        // are handled one at a time on the service's main thread.
        messenger = new Messenger(messageHandler);
        // 注册文件监听
        uploadFO = new UploadLogObserver(LogManager.instance.getUploadLogDir(), messageHandler);
        removeFO = new RemoveLogObserver(LogManager.instance.getRemoveLogDir(), messageHandler);
        uploadFO.startWatching();
        removeFO.startWatching();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns the binder of the one Messenger built in onCreate.
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadFO.stopWatching();
        removeFO.stopWatching();
    }

    /**
     * 开启子进程的辅助方法: 启动并绑定服务
     * @param context 上下文
     * @param conn 服务连接回调
     */
    public static void start(Context context, ServiceConnection conn) {
        Intent intent = new Intent(context, DotDogWorker.class);
        try {
            // Starting keeps the service alive past unbinding; binding hands the Messenger to
            // conn. On API 26+ startService throws IllegalStateException from the background; it
            // is swallowed, and the service is still bound, which is allowed there.
            context.startService(intent);
        } catch (IllegalStateException ignore) {
        }
        // BIND_AUTO_CREATE creates the service if it is not running, which covers the case where
        // startService threw.
        context.bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * 消息转发
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 6 registers the reply Messenger, 1 login, 2 logout, 3 upload, 4 command, 5
            // delete logs, 9 set extras. Any other code goes to Handler's default handling.
            switch (msg.what) {
                // 用于主进程注册agent的
                case 6:
                    registerFromLocal(msg);
                    break;
                case 1:
                    login(msg.obj);
                    break;
                case 2:
                    logout();
                    break;
                case 3:
                    uploadFiles();
                    break;
                case 4:
                    cmd(msg.obj);
                    break;
                case 5:
                    removeLogs();
                    break;
                case 9:
                    extra(msg.obj);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private void login(Object data) {
        // A payload that is not a Bundle is ignored. In a Bundle without "uid", the uid becomes
        // null.
        if (data != null && data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            mUid = bundle.getString("uid", null);
            LogManager.instance.setUid(mUid);
            StorageService.instance.syncUser(bundle.getString("user", null));
        }
    }

    private void logout() {
        // Clears the uid here and passes null to StorageService, as a login whose Bundle has no
        // keys would.
        mUid = null;
        LogManager.instance.close();
        StorageService.instance.syncUser(null);
    }

    private void extra(Object data) {
        // A code-9 message whose Bundle holds a map under "extra" stores that map. One without a
        // Bundle stores a new empty map. A Bundle without the key stores null.
        extra = (data != null && data instanceof Bundle) ? (HashMap<String, Serializable>) ((Bundle) data).getSerializable("extra") : new HashMap<>();
    }

    private void cmd(Object data) {
        if (data != null && data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            String type = bundle.getString("CMD_TYPE", null);
            if (!TextUtils.isEmpty(type)) {
                // Only the exact type "l" does anything. Empty, missing or other types are
                // ignored.
                if (type.equals("l")) {
                    logcat();
                }
            }
        }
    }

    private void logcat() {
        String mainLog = LogSnapshot.getMainLog();
        String eventsLog = LogSnapshot.getEventsLog();
        String radioLog = LogSnapshot.getRadioLog();
        // Joins the three snapshots into one text with a header before each, passed as a single
        // logcat entry.
        LogManager.instance.logcat("=== main log ===\n" + mainLog + "\n=== events log ===\n" + eventsLog + "\n=== radio log ===\n" + radioLog);
    }

    private void uploadFiles() {
        LogManager.instance.doUpload(this, extra);
    }

    private void removeLogs() {
        LogManager.instance.delete();
    }

    private void registerFromLocal(Message msg) {
        // Each code-6 message replaces the stored client. One sent without replyTo sets it to
        // null, which silences results.
        this.client = msg.replyTo;
    }

    private void send2Client(Message msg) {
        // Reads the field once, so the null check and the send use the same Messenger even if a
        // code-6 message replaces it in between.
        Messenger client = this.client;
        if (client != null) {
            try {
                client.send(msg);
            } catch (RemoteException e) {
                // If the client process is gone, the result is only logged and not retried.
                e.printStackTrace();
            }
        }
    }
}
