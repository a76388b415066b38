/*
 * Module entry point that ignores route requests and logs every event, calling
 * GlobalEventManager.clearAll only for the global clear event.
 */
package com.tuya.smart.camera.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

import unnamed.BaseModuleApp;
import unnamed.GlobalEventManager;

public class IPCBaseApp extends BaseModuleApp {

    @Override
    public void route(Context context, String route, Bundle params, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle params) {
        L.i("IPC_event", "eventName =" + eventName);
        // TextUtils.equals accepts a null event name, which is simply logged and ignored.
        if (TextUtils.equals(eventName, "global_clear_event")) {
            GlobalEventManager.clearAll();
        }
    }
}
