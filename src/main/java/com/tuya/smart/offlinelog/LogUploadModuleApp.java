/*
 * Mirrors the user's login state into offline logging: route does nothing, and invokeEvent reacts
 * to the global user event by logging the offline log in or out.
 */
package com.tuya.smart.offlinelog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.offlinelog.OfflineLog;

import unnamed.AppContextHolder;
import unnamed.BaseModuleApp;

/**
 * 这里是各个模块对外接口的实现，如果是基础服务模块，可以定义成Service
 */

public class LogUploadModuleApp extends BaseModuleApp {

    @Override
    public void route(Context context, String event, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {
        if (TextUtils.equals(event, "global_user_event")) {
            // A bundle without the login key reads as false, so it is handled as a logout.
            if (bundle.getBoolean("login"))
                OfflineLog.login(AppContextHolder.getApplication().getApplicationContext());
            else
                OfflineLog.logout(AppContextHolder.getApplication().getApplicationContext());
        }
    }
}
