/*
 * Checks OPPO push support through the Heytap SDK, and asks for notification permission when
 * register is called.
 */
package com.tuya.smart.push.oppo;

import com.heytap.msp.push.HeytapPushManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.api.OppoService;

import unnamed.AppContextHolder;

public class OppoServiceImp extends OppoService {
    @Override
    public boolean isSupported() {
        // init runs on every check, so the manager has the application context before
        // isSupportPush is asked.
        HeytapPushManager.init(AppContextHolder.getAppContext(), false);
        boolean check = HeytapPushManager.isSupportPush();
        L.i("VivoServiceImpl", "isSupportVivoPush: " + check);
        return check;
    }

    @Override
    public void register() {
        HeytapPushManager.requestNotificationPermission();
    }
}
