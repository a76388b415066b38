package com.tuya.smart.api.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.crashcaught.tuya.SmartCrashReportInit;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.framework.config.ModuleConfigModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityStackManager;
import unnamed.AppInitHelper;
import unnamed.BasePipeLine;
import unnamed.BridgeManager;
import unnamed.ActivityRouter;
import unnamed.ServiceManager;
import unnamed.TraceLog;

/**
 * Starts the app: reads the module configuration (assets/module_config.json), fills the module
 * app and service registries from it, then runs its start-up pipelines, stage by stage in the
 * order the file gives. It also counts the started activities, to tell whether the app is in the
 * background.
 */
public class LauncherApplicationAgent extends ActivityLifecycleAdapter {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    private volatile boolean appStart;
    private int startedActivities;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
        this.application = application;
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(AppInitHelper.CALLBACKS);
        ModuleConfigModel config = readConfig(application);
        BridgeManager.getInstance().configure(config);
        ServiceManager.getInstance().configure(config.serviceMap);
        // The panels' start-up step: screens with a SimpleDraweeView need Fresco before they open
        ActivityRouter.navigate(ActivityRouter.createRequest(application, "panelAction").putString("action", "initFresco"));
        ready = true;
        appStart = true;
        SmartCrashReportInit.startInitApp(application);
        if (config.pipeLine != null) {
            for (List<String> stage : config.pipeLine.values()) {
                for (String name : stage) {
                    runPipeLine(name);
                }
            }
        }
        // Crash reports go out once the cloud SDK has the app's id.
        if (TuyaSmartNetWork.mAppId != null) {
            SmartCrashReportInit.endInitApp();
        }
    }

    private static ModuleConfigModel readConfig(Application application) {
        try (InputStream in = application.getAssets().open("module_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), ModuleConfigModel.class,
                    Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("module configuration missing", e);
        }
    }

    private static void runPipeLine(String name) {
        try {
            BasePipeLine pipeLine = (BasePipeLine) Class.forName(name).getDeclaredConstructor().newInstance();
            pipeLine.run();
        } catch (ReflectiveOperationException | LinkageError e) {
            TraceLog.error("LauncherApplicationAgent", "cannot run " + name, e);
        }
    }

    public Application getApplication() {
        return application;
    }

    public boolean isMainProcess() {
        return application != null && TuyaUtil.isMainProgress(application);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAppStart() {
        return appStart;
    }

    public boolean isAppInBackground() {
        return startedActivities == 0;
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The SDK's bus hears when the app comes to the foreground and when it goes to the background. */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            com.tuya.smart.android.base.TuyaSmartSdk.getEventBus().post(new com.tuya.smart.android.device.event.ForeGroundStatusModel(true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            com.tuya.smart.android.base.TuyaSmartSdk.getEventBus().post(new com.tuya.smart.android.device.event.ForeGroundStatusModel(false));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStackManager.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager.remove(activity);
    }
}
