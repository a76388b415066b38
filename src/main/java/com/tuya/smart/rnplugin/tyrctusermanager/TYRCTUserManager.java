/*
 * Exposes a React Native module named TYRCTUserManager whose getUserInfo looks up the login
 * service through the app's service holder and reports one boolean, under the key temporaryUser,
 * to the success callback.
 */
package com.tuya.smart.rnplugin.tyrctusermanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.api.loginapi.LoginUserService;

import unnamed.AppContextHolder;

public class TYRCTUserManager extends ReactContextBaseJavaModule implements ITYRCTUserManagerSpec {

    public TYRCTUserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTUserManager";
    }


    @ReactMethod
    public void getUserInfo(Callback successCallback, Callback errorCallback) {
        WritableMap writableMap = Arguments.createMap();
        LoginUserService loginUserService = (LoginUserService) AppContextHolder.getInstance().getService(LoginUserService.class.getName());
        // The service may be absent from the holder; then the && short-circuits, isLoggedIn is
        // never called and the reported flag is false.
        boolean isVisitor =  loginUserService != null && loginUserService.isLoggedIn();
        writableMap.putBoolean("temporaryUser", isVisitor);
        // Only the success callback is ever invoked; if it is null, the map is built but dropped.
        if (successCallback != null) {
            successCallback.invoke(writableMap);
        }
    }
}
