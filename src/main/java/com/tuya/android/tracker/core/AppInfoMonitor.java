/*
 * Tracks the app version between launches and fetches, from a remote config API, whether tracking
 * data may be uploaded. checkVersionChange must run first because it stores the context that later
 * SharedPreferences access uses. It also resets the upload permission to unknown and compares the
 * installed version code with the stored one. It then starts the config request, retried once
 * after 800 ms. reportTrack answers with the cached permission, or null while it is unknown.
 */
package com.tuya.android.tracker.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.tuya.android.tracker.core.bean.TrackerConfigBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import unnamed.TrackerConfigHolder;
import unnamed.TrackerExecutor;
import unnamed.VersionChangeHandler;

public final class AppInfoMonitor {
    /**
     * Serves both as the config API name and as the preferences key for the stored permission.
     */
    private static final String UPLOAD_SWITCH = "tuya.m.hades.log.skye.config";
    private static final String IS_UPLOAD_TRACK = "can_upload_track_data";
    private static final String VERSION_CODE = "app-version-code";
    private static final String API_VERSION = "1.0";
    private static final int INVALID_VALUE = -1;
    private static final int HAS_UPLOAD_PERMISSION = 0x01;
    private static final int NO_UPLOAD_PERMISSION = 0x0;
    private static final String TRACK_SP = "track_shared_preference";

    private Context appContext;
    /**
     * Null until a config answer arrives in this launch, then true or false.
     */
    private Boolean hasUploadRight = null;
    private static volatile AppInfoMonitor mInstance;
    SharedPreferences spf;

    public static AppInfoMonitor getInstance() {
        if (mInstance == null) {
            synchronized (AppInfoMonitor.class) {
                if (mInstance == null) {
                    mInstance = new AppInfoMonitor();
                }
            }
        }
        return mInstance;
    }

    private AppInfoMonitor() {

    }

    public void checkVersionChange(Context context) {
        try {
            appContext = context;
            clearCache();
            long versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            long lastVersionCode = getVersionCode(context);
            // A stored 0 means no earlier launch was recorded, so a first install is never a
            // version change. Stored 12 with installed 13 runs VersionChangeHandler on
            // TrackerExecutor instead of the calling thread.
            if (lastVersionCode > 0) {
                if (versionCode != lastVersionCode) {
                    TrackerExecutor.getExecutor().execute(() -> VersionChangeHandler.getInstance(context).onVersionChanged());
                }
            }
            saveLastVersionCode(context, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Runs even when the package lookup threw, in which case no version code was saved.
        getUploadConfig();
        trackPermissionRequestMonitor();
    }

    private void trackPermissionRequestMonitor() {
        // new Handler() binds to the calling thread's Looper, so checkVersionChange must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // A single retry covers a first request that failed, was skipped for lack of network
            // or has not answered within 800 ms; after that the permission stays unknown.
            if (hasUploadRight == null) {
                getUploadConfig();
            }
        }, 800);
    }

    private void initSpf(Context context) {
        if (spf == null && context != null) {
            spf = context.getSharedPreferences(TRACK_SP, Context.MODE_PRIVATE);
        }
    }

    private long getVersionCode(Context context) {
        if (spf == null) {
            initSpf(context);
        }
        return spf.getLong(VERSION_CODE, 0L);
    }

    private void saveLastVersionCode(Context context, long versionCode) {
        if (spf == null) {
            initSpf(context);
        }
        spf.edit().putLong(VERSION_CODE, versionCode).apply();

    }


    private void setUploadRight(boolean allowed) {
        hasUploadRight = allowed;
        if (spf == null) {
            initSpf(appContext);
        }
        if (spf != null) {
            spf.edit().putInt(UPLOAD_SWITCH, allowed ? HAS_UPLOAD_PERMISSION : NO_UPLOAD_PERMISSION).apply();
        }
    }

    /**
     * 是否允许上报埋点数据,未知时返回null
     */
    public Boolean reportTrack() {
        // clearCache stored INVALID_VALUE during checkVersionChange, so the stored value only
        // helps once setUploadRight has run in this launch; before that the result is null.
        if (hasUploadRight == null) {
            if (spf == null) {
                initSpf(appContext);
            }
            if (spf != null) {
                int trackRight = spf.getInt(UPLOAD_SWITCH, INVALID_VALUE);
                if (trackRight != INVALID_VALUE) {
                    hasUploadRight = trackRight == HAS_UPLOAD_PERMISSION;
                }
            }
        }
        return hasUploadRight;
    }

    /**
     * Resets memory and storage so that an answer from an earlier launch is not reused.
     */
    private void clearCache() {
        hasUploadRight = null;
        if (spf == null) {
            initSpf(appContext);
        }
        if (spf != null) {
            spf.edit().putInt(UPLOAD_SWITCH, INVALID_VALUE).apply();
        }

    }


    private void getUploadConfig() {
        // Without network no request is made and the permission stays null, leaving the delayed
        // retry as the only second chance.
        if (!NetworkUtil.networkAvailable(appContext)) {
            return;
        }
        ApiParams apiParams = new ApiParams(UPLOAD_SWITCH, API_VERSION);
        apiParams.setSessionRequire(false);

        new Business().asyncRequest(apiParams, TrackerConfigBean.class, new Business.ResultListener<TrackerConfigBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, TrackerConfigBean result, String error) {
                onConfigFailure(bizResponse, result, error);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TrackerConfigBean result, String apiName) {
                applyUploadConfig(bizResponse, result, apiName);
            }

            public void applyUploadConfig(BusinessResponse bizResponse, TrackerConfigBean result, String apiName) {
                if (result != null) {
                    TrackerConfigHolder.setConfig(result);
                    // A null body changes nothing, so the permission stays unknown.
                    setUploadRight(result.isReport());
                }

            }

            // Failures are ignored, so reportTrack keeps returning null.
            public void onConfigFailure(BusinessResponse bizResponse, TrackerConfigBean result, String error) {

            }

        });
    }
}
