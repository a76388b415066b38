/*
 * Startup step that, in the main process only, initialises offline logging with the network app id
 * and, if a user is already logged in, marks the offline log session as logged in.
 */
package com.tuya.smart.offlinelog;

import com.tuya.offlinelog.OfflineLog;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.AppContextHolder;
import unnamed.BasePipeLine;

public class AppStartPipeLine extends BasePipeLine {

    @Override
    public void run() {
        initOfflineLog();
    }

    private void initOfflineLog() {
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            // A null app id is passed as an empty string.
            OfflineLog.init(AppContextHolder.getApplication(), TuyaSmartNetWork.mAppId != null ? TuyaSmartNetWork.mAppId : ""); // 初始化 OfflineLog
            if(TuyaHomeSdk.getUserInstance().isLogin() && TuyaHomeSdk.getUserInstance().getUser() != null){
                OfflineLog.login(AppContextHolder.getApplication().getApplicationContext());
            }
        }
    }
}
