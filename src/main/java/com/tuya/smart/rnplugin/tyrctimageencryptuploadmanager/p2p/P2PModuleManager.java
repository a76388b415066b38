/*
 * Receives module events through two callbacks and keeps no state of its own. route ignores its
 * context, event, bundle and flags and just runs a fixed series of BrowserInitializer.init and
 * initWithFlag(0) calls. invokeEvent acts only on the "global_user_event" name. When the bundle
 * says the user is not logged in, it calls handleLogout on the UserStateManager singleton.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.BaseModuleReceiver;
import unnamed.BrowserInitializer;
import unnamed.UserStateManager;

public class P2PModuleManager extends BaseModuleReceiver {

    /**
     * Each route call repeats the whole sequence, so the initializer methods run many times per
     * event.
     */
    @Override
    public void route(Context context, String event, Bundle args, int flags) {
        // Fixed sequence of initializer calls; the route arguments are not used
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.initWithFlag(0);
        BrowserInitializer.init();
        BrowserInitializer.init();
    }

    @Override
    public void invokeEvent(String eventName, Bundle args) {
        // TextUtils.equals returns false for a null eventName, so null or other names do nothing.
        if (TextUtils.equals(eventName, "global_user_event")) {
            // 处理一下登录情况
            if (args != null && !args.getBoolean("login")) {
                UserStateManager.INSTANCE.handleLogout();
            }
        }
    }
}
