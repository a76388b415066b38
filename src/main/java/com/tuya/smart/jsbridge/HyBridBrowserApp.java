/*
 * Routes two navigation names, "hybrid_browser" and "tuyaweb", to WebViewActivity and reacts to a
 * global user event. route looks the name up in routeTable, lets applyTuyaWebExtras adjust the
 * caller's bundle and flags, copies the bundle into the intent, and launches only when a "Uri"
 * extra is present. invokeEvent handles login and logout: a login fetches the domain white list
 * and stores any returned token, and a logout clears the user session.
 */
package com.tuya.smart.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;
import unnamed.R;
import unnamed.DomainWhiteListBusiness;
import unnamed.IntentUtils;
import unnamed.UserSessionManager;

public class HyBridBrowserApp extends BaseModuleApp {
    /**
     * Both keys map to the same activity, so the name only changes how extras are prepared.
     */
    private static Map<String, Class> routeTable = new HashMap<>();

    static {
        routeTable.put("hybrid_browser", WebViewActivity.class);
        routeTable.put("tuyaweb", WebViewActivity.class);
    }

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        // Names not in the table are ignored and nothing is launched.
        Class clz = routeTable.get(uri);
        if (clz != null) {
            Intent intent = new Intent(context, clz);
            // Must run before putExtras, because it may write "Uri" into the bundle that is copied
            // next.
            applyTuyaWebExtras(context, uri, bundle, intent);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Without a "Uri" there is nothing to load, so nothing starts.
            if (TextUtils.isEmpty(intent.getStringExtra("Uri"))) {
                return;
            }
            IntentUtils.attachTrace(context, intent);
            // A result is requested only for a positive code and an Activity context; otherwise a
            // plain start is used.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            // The bundle is non-null here: a null bundle leaves the intent without a "Uri" extra
            // and returns above.
            String transitionType = bundle.getString("transition_type");
            // The slide-up entry pairs with the slide-down exit that WebViewFragment plays when it
            // closes.
            if ("bottom_to_top".equals(transitionType) && (context instanceof Activity)) {
                ((Activity) context).overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time);
            }
        }
    }

    /**
     * For "tuyaweb" only, this fills "Uri" from "url" when it is missing, so a bundle carrying
     * only url=X ends with Uri=X. It changes the caller's bundle. A non-Activity context gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starts from outside an activity.
     */
    private void applyTuyaWebExtras(Context context, String uri, Bundle bundle, Intent intent) {

        if (bundle != null && "tuyaweb".equals(uri)) {
            if (TextUtils.isEmpty(bundle.getString("Uri"))) {
                bundle.putString("Uri", bundle.getString("url"));
            }

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    @Override
    public void invokeEvent(String event, Bundle data) {
        if (TextUtils.equals(event, "global_user_event")) {
            // An absent "login" reads as false, so it clears the session.
            boolean islogin = data.getBoolean("login");
            if (islogin) {
                new DomainWhiteListBusiness().requestWhiteList(new Business.ResultListener<JSONObject>() {
                    private void saveLoginToken(
                            BusinessResponse businessResponse,
                            JSONObject responseData,
                            String apiName) {
                        // A null payload or an empty token leaves the stored token untouched.
                        if (responseData == null) {
                            return;
                        }
                        String token = responseData.getString("token");
                        if (!TextUtils.isEmpty(token)) {
                            UserSessionManager.saveToken(token);
                        }
                    }

                    @Override
                    public void onFailure(
                            BusinessResponse businessResponse,
                            JSONObject responseData,
                            String apiName) {
                        onLoginFailure(businessResponse, responseData, apiName);

                    }

                    @Override
                    public void onSuccess(
                            BusinessResponse businessResponse,
                            JSONObject responseData,
                            String apiName) {
                        saveLoginToken(businessResponse, responseData, apiName);
                    }

                    public void onLoginFailure(BusinessResponse businessResponse, JSONObject responseData, String apiName) {

                    }
                });
            } else {
                UserSessionManager.clearSession();
            }
        }
    }

}
