/*
 * Routes two URLs. "social" starts SocialActivity for a result, with the bundle as extras, and
 * "socialLayout" hands off to SocialLoginManager.launchLayout; any other URL does nothing.
 */
package com.tuya.smart.sociallogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.sociallogin.activity.SocialActivity;

import unnamed.BaseModuleApp;
import unnamed.SocialLoginManager;

/**
 * <p>Application component, which extends {@link BaseModuleApp}.</p>
 *
 */
public class SocialApp extends BaseModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if ("social".equals(url)) {
            Intent intent = new Intent(context, SocialActivity.class);
            // The context is cast to Activity, so "social" must be routed from an Activity.
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if ("socialLayout".equals(url)) {
            SocialLoginManager.launchLayout();
        }
    }
}
