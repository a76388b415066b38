package com.tuya.smart.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.login.base.activity.GuideActivity;

import unnamed.BaseModuleApp;

/**
 * Owns "login_registerstyle1", the default login screen that a logout opens: the guide, which
 * leads on to registering, logging in or a trial.
 */
public class LoginModuleApp extends BaseModuleApp {

    @Override
    public void route(Context context, String target, Bundle extras, int requestCode) {
        if ("login_registerstyle1".equals(target)) {
            Intent intent = new Intent(context, GuideActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
