/*
 * Handles module routing and global user events for the Alexa linking flow. route() fills an
 * intent only for the "alexa_account_linking" route, copying the code, scope and state extras and
 * adding type "bind_result", and then starts it. invokeEvent passes every event to the base class
 * and runs afterLogin for login events. afterLogin acts only when a pending-login flag is set and
 * a foreground activity exists: it either starts login again or opens AlexaAuthActivity. The flag
 * is cleared on every path through afterLogin.
 */
package com.tuya.social.amazon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.social.amazon.activity.AlexaAuthActivity;
import com.tuya.social.amazon.activity.TripleAlexaAccountLinkActivity;

import unnamed.ActivityNavigator;
import unnamed.TopActivityProvider;
import unnamed.BaseModuleApp;
import unnamed.PendingLoginFlag;
import unnamed.ServiceManager;

public class AmazonApp extends BaseModuleApp {
    @Override
    public void route(Context context, String route, Bundle extras, int requestCode) {
        L.i("AmazonApp", "route\uff1a " + route);

        Intent intent = new Intent();
        // Only one route is recognized, and for that route extras must be non-null.
        switch (route) {
            case "alexa_account_linking":
                intent.setClass(context, TripleAlexaAccountLinkActivity.class);
                intent.putExtra("code", extras.getString("code"));
                intent.putExtra("scope", extras.getString("scope"));
                intent.putExtra("state", extras.getString("state"));
                intent.putExtra("type", "bind_result");
                break;
        }

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        super.invokeEvent(eventName, bundle);
        if (TextUtils.equals(eventName, "global_user_event")) {
            // getBoolean returns false when "login" is missing, so only events with login=true
            // lead to afterLogin.
            if (bundle.getBoolean("login")) {
                afterLogin(bundle);
            }
        }
    }

    private void afterLogin(Bundle bundle) {
        L.i("AmazonApp", "afterLogin, bundle\uff1a" + (bundle != null ? bundle.toString() : "null"));
        if (PendingLoginFlag.isPending()) {
            Activity foreActivity = TopActivityProvider.getForeActivity();
            if (foreActivity != null) {
                PendingLoginFlag.clear();
                LoginUserService service = (LoginUserService) ServiceManager.getInstance().getService(LoginUserService.class.getName());
                // If the login service exists and reports logged in, login is started again on the
                // foreground activity; otherwise the Alexa auth screen is opened with
                // is_from_login=true.
                boolean finish = (service != null) && service.isLoggedIn();
                if (finish) {
                    L.d("AmazonApp", "isTemporaryUser");
                    service.startLogin(foreActivity);
                } else {
                    Intent intent = new Intent(foreActivity, AlexaAuthActivity.class);
                    intent.putExtra("is_from_login", true);
                    // CLEAR_TOP removes the activities above an existing AlexaAuthActivity in the
                    // task, so the auth screen ends up on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityNavigator.startActivity(foreActivity, intent, 0, true);
                }
                return;
            }
        }
        // Reached when no login was pending or no foreground activity exists; the flag is cleared
        // so a later login does not replay this flow.
        L.d("AmazonApp", "ForeActivity is null");
        PendingLoginFlag.clear();
    }
}
