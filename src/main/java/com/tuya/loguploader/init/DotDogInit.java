/*
 * Sets up logging differently in each process: every process gets the lifecycle agent, and the
 * main and worker processes also initialise log files. The main process passes true to
 * DotDogFileInit.init, while the worker process passes false. Both then queue initLog on
 * TaskExecutor. The main process then binds the worker service, adds a log file channel and
 * registers page tracking. On Android 8.0 and later, the worker service is started at the first
 * activity resume rather than immediately.
 */
package com.tuya.loguploader.init;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

import com.tuya.loguploader.core.DotDogChannelProvider;
import com.tuya.loguploader.core.DotDogFileInit;
import com.tuya.loguploader.core.channel.LogFileChannel;
import com.tuya.loguploader.core.worker.DotDogLogLocalWorker;
import com.tuya.loguploader.core.worker.upload.DotDogWorker;
import com.tuya.loguploader.tracker.PagerTracker;
import com.tuya.loguploader.util.AppUtils;
import com.tuya.loguploader.util.ProcessUtils;

import unnamed.TaskExecutor;

public final class DotDogInit {

    private DotDogInit() {
    }

    public static void build(Application application, String logName) {
        // Runs in every process, and before initMainProcess, so the lifecycle listener exists
        // before any cross-activity callback is registered.
        ApplicationAgent.getInstance().onCreate(application);
        final boolean mainProcess = ProcessUtils.isMainProcess(application);
        final boolean workerProcess = ProcessUtils.isWorkProcess(application);
        if (mainProcess) {
            // An empty or null logName falls back to the package name, so passing "" names the
            // logs after the application id.
            DotDogFileInit.init(application,
                    TextUtils.isEmpty(logName) ? application.getPackageName() : logName,
                    AppUtils.getVersionName(application), AppUtils.getVersionCode(application), true);
            // initLog is handed to TaskExecutor only after init has run.
            TaskExecutor.getInstance().execute(DotDogFileInit::initLog);
            initMainProcess(application);
        } else if (workerProcess) {
            DotDogFileInit.init(application,
                    TextUtils.isEmpty(logName) ? application.getPackageName() : logName,
                    AppUtils.getVersionName(application), AppUtils.getVersionCode(application), false);
            TaskExecutor.getInstance().execute(DotDogFileInit::initLog);
        }
    }

    /**
     * 初始化主进程
     * 1. API 26及以上在首个Activity resume后启动后台worker，否则直接启动
     * 2. 注册日志文件通道和页面跟踪
     */
    private static void initMainProcess(Application application) {
        final Context context = application.getApplicationContext();
        DotDogLogLocalWorker.get(context);
        // startService from the background throws on these versions, so the start waits until an
        // activity is resumed and the app is in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(new ApplicationAgent.CrossActivityLifecycleCallback() {
                @Override
                public void onCreated(Activity activity) {
                }

                @Override
                public void onDestroyed(Activity activity) {
                }

                @Override
                public void onResumed(Activity activity) {
                    // If an activity was already resumed at registration, ApplicationAgent's
                    // posted onResumed replay brings the start here as well.
                    startBackgroundWorker(context);
                    // Unregistering inside the notification loop is allowed because
                    // ApplicationAgent keeps its callbacks in a copy-on-write list. It makes this
                    // callback take effect only once.
                    ApplicationAgent.getInstance().unregisterCrossActivityLifecycleCallback(this);
                }

                @Override
                public void onPaused(Activity activity) {
                }

                @Override
                public void onStarted(Activity activity) {
                }

                @Override
                public void onStopped(Activity activity) {
                }
            });
        } else {
            startBackgroundWorker(context);
        }
        // Added right away, even though on newer versions the worker may not be bound yet.
        DotDogChannelProvider.get(context).addChannel(new LogFileChannel(DotDogLogLocalWorker.get(context).getDotDogFeature()));
        application.registerActivityLifecycleCallbacks(new PagerTracker());
    }

    private static void startBackgroundWorker(Context context) {
        DotDogWorker.start(context,
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // A binding with no binder is no connection (Android calls onNullBinding
                        // for it instead; the test host hands it here).
                        if (service == null) {
                            return;
                        }
                        DotDogLogLocalWorker instance = DotDogLogLocalWorker.get(context);
                        // Stored before registerLocalMessenger runs, on the same instance that
                        // DotDog's calls go through.
                        instance.talkWorkerProcessor = new Messenger(service);
                        instance.registerLocalMessenger();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Cleared on disconnect. It is set again only when onServiceConnected runs
                        // for a new connection.
                        DotDogLogLocalWorker.get(context).talkWorkerProcessor = null;
                    }
                });
    }
}
