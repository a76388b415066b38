/*
 * Routes a path to the home activity. route builds an explicit intent for the stored activity
 * class, copies the caller's bundle into it, adds a "tab" extra taken from the path, and starts
 * it. When home-as-root is configured and the caller is a different activity, that caller is
 * finished so home replaces it. A static flag is exposed through isEnabled, and nothing here
 * changes it.
 */
package com.tuya.smart.hometab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuyasmart.stencil.app.AppUiSdkConfig;

import unnamed.ActivityNavigator;
import unnamed.BaseModuleApp;
import unnamed.LoginAwareActivity;
import unnamed.RouteTabParser;

public class HomeApp extends BaseModuleApp {

    private static boolean enabled = true;

    /**
     * Class that route starts. It is static, so all instances share it, and it is set to
     * FamilyHomeActivity on the first call that finds it null.
     */
    private static Class<? extends LoginAwareActivity> activityClass;

    /**
     * Starts the home activity with the given parameters and the tab resolved from the path.
     *
     * @param context      Context for startActivity
     * @param path         Routing URL
     * @param bundle       Parameters map
     */
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (activityClass == null) {
            activityClass = FamilyHomeActivity.class;
        }
        // A null bundle becomes an empty one so putExtras always receives a value.
        Bundle extras = bundle != null ? bundle : new Bundle();
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(extras);

        String tab = RouteTabParser.getTab(path);
        if (!TextUtils.isEmpty(tab)) {
            intent.putExtra("tab", tab);
        }

        boolean ctxIsActivity = context instanceof Activity;
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!ctxIsActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (AppUiSdkConfig.isHomeAsRoot() && ctxIsActivity) {
            // This check keeps a home activity that routes to itself from finishing itself.
            if (!activityClass.isInstance(context)) {
                Activity act = (Activity) context;
                act.finish();
                ActivityNavigator.applyTransition(act, 0x5);
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
