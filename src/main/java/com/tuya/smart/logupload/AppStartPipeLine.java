/*
 * Sets up log collection at app start. It initialises the DotDog uploader and then, in the main
 * process only, hooks network API results, Java crashes and SDK log output so that each is written
 * to DotDog through a builder. Network events and log lines are filtered and reshaped before
 * commit, and the network type is read from the system connectivity service. If a user is already
 * signed in at start, the uploader is told so.
 */
package com.tuya.smart.logupload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.loguploader.api.builder.TuyaLogBuilder;
import com.tuya.loguploader.builder.DotDogBuilder;
import com.tuya.loguploader.init.DotDogInit;
import com.tuya.smart.android.common.utils.log.ILogInterception;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.api.IApiEvent;
import com.tuya.smart.android.network.stat.ApiEvent;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.TuyaCrash;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.BasePipeLine;
import unnamed.LogUploadUtils;

public class AppStartPipeLine extends BasePipeLine {
    @Override
    public void run() {
        initLogUpload();
    }

    private void initLogUpload() {
        // Runs in every process that executes this pipeline; the hooks below are registered only
        // when the current process is the main one.
        DotDogInit.build(AppContextHolder.getApplication(), TuyaSmartNetWork.mAppId);
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            // Both callbacks take the same path, because the outcome is read from the map's
            // success entry and not from which callback fired.
            ApiEvent.registerApiEvent(new IApiEvent() {
                @Override
                public <T> void onFailure(T event) {
                    if (event instanceof Map) {
                        uploadNetworkEvent((Map) event);
                    }
                }

                @Override
                public <T> void onSuccess(T event) {
                    if (event instanceof Map) {
                        uploadNetworkEvent((Map) event);
                    }
                }
            });

            TuyaCrash.registerJavaCrashCallback(new ICrashCallback() {
                @Override
                public void onResult(String crashType, String crashMessage, String crashInfo) {
                    // Strips the stack-trace header and, when a logcat section follows, keeps only
                    // the part before it; for example, header, trace text, a blank line, the
                    // logcat marker and log lines yield just the trace text.
                    String stackTrace = crashInfo.replace("java stacktrace:\n", "");
                    if (stackTrace.contains("\n\nlogcat:\n")) {
                        String[] logcat = stackTrace.split("\n\nlogcat:\n");
                        if (logcat.length > 0) {
                            stackTrace = logcat[0];
                        }
                    }
                    DotDogBuilder
                            .crashBuilder(AppContextHolder.getApplication().getApplicationContext())
                            .stack(stackTrace)
                            .commit();
                    // A logcat record is committed after the crash record, with nothing set on its
                    // builder.
                    DotDogBuilder
                            .logcatBuilder(AppContextHolder.getApplication().getApplicationContext())
                            .commit();
                }
            });

            TuyaHomeSdk.setLogInterception(Log.DEBUG, new ILogInterception() {
                @Override
                public void log(int level, String tag, String message) {
                    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
                        // Only INFO and higher Android levels (INFO, WARN, ERROR, ASSERT) reach
                        // DotDog; lines with an empty tag or message are dropped first.
                        if (level >= Log.INFO) {
                            logToDotDog(level, tag, message);
                        }
                    }
                }
            });

            // Covers a session that is already signed in at start; later sign-in and sign-out
            // arrive through LogUploadModuleApp.invokeEvent.
            if (TuyaHomeSdk.getUserInstance().isLogin() && TuyaHomeSdk.getUserInstance().getUser() != null) {
                LogUploadUtils.login(AppContextHolder.getApplication().getApplicationContext());
            }
        }
    }

    private void logToDotDog(int level, String tag, String message) {
        TuyaLogBuilder.Level ulevel;
        switch (level) {
            case Log.WARN:
                ulevel = TuyaLogBuilder.Level.Warn;
                break;
            case Log.ERROR:
                ulevel = TuyaLogBuilder.Level.Error;
                break;
            // INFO and ASSERT both map to Info, since only WARN and ERROR have their own levels.
            default:
                ulevel = TuyaLogBuilder.Level.Info;
        }
        DotDogBuilder
                .tuyaLogBuilder(AppContextHolder.getApplication().getApplicationContext())
                .level(ulevel)
                .tag(tag)
                .msg(message)
                .commit();
    }

    /**
     * Needs a non-null url and a success key, otherwise the event is dropped; a missing or null
     * exception is sent as an empty error string.
     */
    private void uploadNetworkEvent(Map map) {
        if (map == null) {
            return;
        }
        if (!map.containsKey("url") || map.get("url") == null) {
            return;
        }
        if (!map.containsKey("success")) {
            return;
        }
        String url = map.get("url").toString();
        boolean success = (boolean) map.get("success");
        String exception = "";
        if (map.containsKey("exception") && map.get("exception") != null) {
            exception = map.get("exception").toString();
        }
        DotDogBuilder
                .networkBuilder(AppContextHolder.getApplication().getApplicationContext())
                .url(url)
                .networkType(getNetworkType(AppContextHolder.getApplication().getApplicationContext()))
                .success(success)
                .error(exception)
                .commit();
    }

    /**
     * Returns null when there is no connectivity manager, no active network, or the lookup throws;
     * otherwise it joins type name, a space, subtype name and extra info, so a Wi-Fi link with an
     * empty subtype gives WIFI, a space, then its extra info.
     */
    private String getNetworkType(Context context) {
        String strNetworkType = null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            try {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    String extraInfo = networkInfo.getExtraInfo();
                    strNetworkType = networkInfo.getTypeName() + " "
                            + networkInfo.getSubtypeName() + extraInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strNetworkType;
    }
}
