/*
 * Static entry point of the stat SDK. init stores the Application and an ApiProvider, opens the
 * encrypted log database and starts the upload core. After that, the report, link and temporary
 * methods hand events to the EventAnalysisImpl, LinkAnalysisImpl and TemporaryEventImpl
 * singletons. Each of those methods and flush is gated by the isStat flag, which openStat and
 * closeStat toggle; closing also releases the upload core. The ApiProvider is shared state: the
 * analysis classes read server time from it and the upload core sends logs through it. getContext
 * returns null until an init succeeds.
 */
package com.tuya.smart.statsdk;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.DefaultApiProvider;
import unnamed.EncryptedLogDb;
import unnamed.StatLog;

public final class AnalysisManager {
    private static final String TAG = "AnalysisManager";
    /**
     * Set by either init; the upload core passes it to its network-availability checks.
     */
    private static Application mContext;
    /**
     * getApiProvider and the one-argument init fill this with a DefaultApiProvider when empty;
     * getServerTimestamp reads it without creating one.
     */
    private static ApiProvider mApiProvider;
    /**
     * Passed to PreferencesUtil.getGlobalPrefrencesKey to obtain the key given to
     * EncryptedLogDb.init.
     */
    public static final String FAKE_ID = "IotOs";
    /**
     * Starts true, so statistics count as open even before init, and openStat has no effect until
     * closeStat clears this.
     */
    private static boolean isStat = true;
    /**
     * Changed only by setDebug.
     */
    private static String networkEnv = "Release";

    /**
     * Unlike the two-argument overload, this forces isStat back to true, always starts the upload
     * core and keeps any provider already set. Any exception, including the null-argument check,
     * is logged and swallowed, so a failure can leave the manager partly set up.
     */
    public static void init(Application application) {
        try {
            if (application == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }
            isStat = true;
            if (mApiProvider == null) {
                mApiProvider = new DefaultApiProvider();
            }
            mContext = application;
            EncryptedLogDb.init(mContext,PreferencesUtil.getGlobalPrefrencesKey(FAKE_ID));
            UploadCoreImpl.getInstance().init();
        } catch (Exception e) {
            StatLog.log(TAG, "init error" + e.toString());
        }
    }

    /**
     * The database is opened before the fields are stored, so if opening throws, the earlier
     * context and provider remain. The upload core starts only while stats are open, so after
     * closeStat this stores the provider without starting uploads.
     */
    public static void init(Application application, ApiProvider apiProvider) {
        try {
            if (application == null || apiProvider == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }
            EncryptedLogDb.init(application,PreferencesUtil.getGlobalPrefrencesKey(FAKE_ID));
            mContext = application;
            mApiProvider = apiProvider;
            if (isStatOpen()) {
                UploadCoreImpl.getInstance().init();
            }
        } catch (Exception e) {
            StatLog.log(TAG, "init error" + e.toString());
        }
    }

    /**
     * Leaves isStat unchanged, so the report methods still hand events to the analysis singletons.
     */
    public static void release() {
        UploadCoreImpl.getInstance().release();
    }

    public static Context getContext() {
        return mContext;
    }

    public static ApiProvider getApiProvider() {
        if (mApiProvider == null) {
            mApiProvider = new DefaultApiProvider();
        }
        return mApiProvider;
    }

    /**
     * Keeps StatLog debugging and the label returned by getEnv in step: true gives Debug, false
     * gives Release.
     */
    public static void setDebug(boolean isDebug) {
        StatLog.setDebug(isDebug);
        networkEnv = isDebug ? "Debug" : "Release";
    }

    public static boolean isDebug() {
        return StatLog.isDebug();
    }

    public static String getEnv() {
        return networkEnv;
    }

    public static void flush() {
        if (isStatOpen()) {
            // Asks for an immediate upload; UploadCoreImpl.flush drops the request when offline or
            // when its handler is absent.
            UploadCoreImpl.getInstance().flush(true);
        }
    }

    /**
     * Copies each entry into a new map, widening values to Object; a null or empty input yields an
     * empty map, never null. Example: {"a": "1"} becomes a map holding "a" to "1" as an Object.
     */
    public static Map<String, Object> transformMap(Map<String, String> map) {
        Map<String, Object> objectMap = new HashMap<>(8);
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> sets = map.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                objectMap.put(entry.getKey(), entry.getValue());
            }
        }
        return objectMap;
    }

    public static void reportEvent(String eventId, String event, Map<String, Object> attributes) {
        if (isStatOpen()) {
            // Goes through EventAnalysisImpl's asynchronous insert, whereas reportEventSync
            // reaches insertSync.
            EventAnalysisImpl.getInstance().event(eventId, event, false, attributes);
        }
    }

    public static void reportEventSync(String eventId, String event, Map<String, Object> attributes) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().eventSync(eventId, event, false, attributes);
        }
    }

    public static void reportCrashEvent(String eventId, String className, String methodName, Map<String, Object> attributes, boolean isFullReport) {
        if (isStatOpen()) {
            // isFullReport arrives in EventAnalysisImpl.reportCrashEvent as its last parameter,
            // which there chooses synchronous storage.
            EventAnalysisImpl.getInstance().reportCrashEvent(eventId, className, methodName, attributes, isFullReport);
        }
    }

    public static void reportEventWithInfo(Map<String, String> eventInfo, Map<String, Object> attributes, Map<String, Object> info) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().eventWithInfos(eventInfo, attributes, info);
        }
    }

    /**
     * If stats are closed, the current provider is replaced with a new DefaultApiProvider.
     */
    public static void openStat(Application application) {
        openStat(application, new DefaultApiProvider());
    }

    public static void openStat(Application application, ApiProvider apiProvider) {
        // isStat is set before init so that init's isStatOpen check starts the upload core.
        if (!isStatOpen()) {
            isStat = true;
            init(application, apiProvider);
        }
    }

    public static void closeStat() {
        if (isStatOpen()) {
            // Clearing the flag first makes later flush calls return before they reach the
            // released upload core.
            isStat = false;
            release();
        }
    }

    /**
     * Runs regardless of the open flag and ignores the count that LogSetAsyn.delete reports.
     */
    public static void clearCache() {
        LogSetAsyn.delete(new LogSetAsyn.DeleteFinishListener() {
            @Override
            public void onDeleted(long count) {
            }
        });
    }

    public static String generateEventId(Object object) {
        // Not gated by the open flag, and a null argument reaches LinkAnalysisImpl.getEventId
        // unchecked.
        return LinkAnalysisImpl.getInstance().getEventId(object);
    }

    public static void beginEvent(String eventId, Object object, Map<String, Object> attributes, Map<String, Object> infos, Long timeout) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().start(eventId, attributes, infos, object, timeout);
        }
    }

    public static void trackEvent(Object object, Map<String, Object> attributes, Map<String, Object> infos) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().track(attributes, infos, object);
        }
    }

    public static void endEvent(Object object, Map<String, Object> attributes, Map<String, Object> infos, ILinkInterceptor interceptor) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().end(attributes, infos, object, interceptor);
        }
    }

    public static void endEvent(Object object, Map<String, Object> attributes, Map<String, Object> infos) {
        if (isStatOpen()) {
            // A null interceptor makes LinkAnalysisImpl.end fall back to its default interceptor.
            LinkAnalysisImpl.getInstance().end(attributes, infos, object, null);
        }
    }

    public static void temporaryEvent(String eventId, String event, Map<String, Object> attributes, int timeout, ITemporaryCallBack secondaryCallback) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().temporaryEvent(eventId, event, attributes, timeout, secondaryCallback);
        }
    }

    public static void pushTemporaryEvent(String network, String id, ITemporaryCallBack secondaryCallback) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().pushTemporaryEvent(network, id, secondaryCallback);
        }

    }

    public static boolean isStatOpen() {
        return isStat;
    }

    public static long getServerTimestamp() {
        // The field is copied to a local before the null check and the call. With no provider set,
        // this returns local clock time, whereas getApiProvider would create a default provider.
        ApiProvider apiProvider = mApiProvider;
        if (apiProvider != null) {
            return apiProvider.getServerTime();
        } else {
            return System.currentTimeMillis();
        }
    }
}
