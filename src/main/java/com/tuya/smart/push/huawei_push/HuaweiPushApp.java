/*
 * Routes module requests to Huawei push registration. The bundle's "action" string picks register
 * or unregister on HuaweiPushManager; any other value, including the empty default, is only
 * logged.
 */
package com.tuya.smart.push.huawei_push;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;

import unnamed.BaseModuleApp;
import unnamed.HuaweiPushManager;

public class HuaweiPushApp extends BaseModuleApp {

    @Override
    public void route(Context context, String originUrl, Bundle bundle, int code) {
        // bundle must be non-null; a missing "action" key yields "", which matches no case.
        String action = bundle.getString("action", "");
        L.i("huaweiPushApp", action);

        switch (action) {
            case "register":
                HuaweiPushManager.register();
                break;
            case "unregister":
                HuaweiPushManager.unregister();
                break;
        }
    }
}
