/*
 * Module entry point that reads a command from the extras key "action". "register" requests a push
 * token, and "unregister" deletes it unless PushSwitchUtils says to keep it.
 */
package com.tuya.smart.fcmpush;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;
import unnamed.FcmPushManager;
import unnamed.PushSwitchUtils;

public class FcmApp extends BaseModuleApp {

    @Override
    public void route(Context context, String action, Bundle extras, int flags) {
        // Null extras fall back to an empty string, which reaches the no-op default; the action
        // parameter itself is not read.
        String state = extras == null ? "" : extras.getString("action", "");
        switch (state) {
            case "register":
                FcmPushManager.getInstance().registerFcmToken();
                break;
            case "unregister":
                if (!PushSwitchUtils.shouldKeepToken()) {
                    FcmPushManager.getInstance().deleteFcmToken();
                }
                break;
            default:
                break;
        }
    }
}
