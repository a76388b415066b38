/*
 * Exposes user-account actions to the web page: an asynchronous logout through the Tuya home SDK
 * and a synchronous read of the current user info. Logout answers through the CompletionHandler
 * from the SDK callbacks, handing success to LogoutHelper and turning failure into an error
 * response. The constructor registers the component as a lifecycle listener, which is how the
 * host's destroy event reaches onHostDestroy.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import unnamed.BaseJsComponent;
import unnamed.DomainWhiteListBusiness;
import unnamed.JsContext;
import unnamed.LogoutHelper;
import unnamed.UserInfoUtils;

public class UserJSComponent extends BaseJsComponent implements LifecycleEventListener {
    private DomainWhiteListBusiness browserBusiness;
    private static int REQUEST_NO_LOGIN = 2003;


    public UserJSComponent(JsContext context) {
        super(context);
        context.addLifecycleListener(this);
    }

    @Override
    public String getName() {
        return "plugin.user";
    }

    @JavascriptInterface
    public void logout(Object params, final CompletionHandler<Object> callback) {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                ResponseData response = new ResponseData();
                // Building the success response and completing the callback are left to
                // LogoutHelper, which gets a fresh ResponseData.
                LogoutHelper.handleLogout(response, null, callback, true);
            }
            @Override
            public void onError(String errorCode, String error) {
                ErrorResponseData response = new ErrorResponseData();
                response.setSuccess(false);
                // The failure response carries the SDK's message text, with success set to false.
                response.setErrorMsg(error);
                callback.complete(JSON.toJSON(response));
            }
        });

    }

    /**
     * get user info
     */
    @JavascriptInterface
    public ResponseData getUserInfo(Object params) {
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        // Always reports success, with the result of UserInfoUtils.getUserInfo as its data.
        response.setData(UserInfoUtils.getUserInfo());
        return response;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // browserBusiness is released only if it has been set.
        if (browserBusiness != null) {
            browserBusiness.onDestroy();
        }
    }
}
