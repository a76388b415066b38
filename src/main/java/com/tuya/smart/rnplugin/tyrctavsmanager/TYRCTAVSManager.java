/*
 * Bridges a JavaScript login request to a login service looked up from the app context holder, and
 * reports the outcome through one of two React Native callbacks. Three strings from the options
 * map and the current activity go to the service. The listener then turns the result into a
 * success map or a failure message. Two instance flags are cleared at the start of every call and
 * keep each callback from firing more than once for that call.
 */
package com.tuya.smart.rnplugin.tyrctavsmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;

import unnamed.AppContextHolder;
import unnamed.BridgeDataConverter;

public class TYRCTAVSManager extends ReactContextBaseJavaModule implements ITYRCTAVSManagerSpec {
    // report vars
    boolean successCallOnce = false;
    boolean failCallOnce = false;


    public TYRCTAVSManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTAVSManager";
    }

    @ReactMethod
    public void avsCompanionLogin(ReadableMap options, final Callback success, final Callback fail) {
        // set default. When call again, set false
        failCallOnce = false;
        successCallOnce = false;
        L.d("avs_dev", "avsCompanionLogin this hashcode" + this.hashCode());
        // The service is looked up by its interface's class name. A null result means no
        // implementation is registered, and the else branch reports failure.
        AvsLoginService loginService = (AvsLoginService) AppContextHolder.getInstance()
                .getService(AvsLoginService.class.getName());
        if (loginService != null) {
            String productId = options.getString("productId");
            String serialNumber = options.getString("serialNumber");
            String codeChallenge = options.getString("codeChallenge");
            // The current activity is passed as it is and may be null if none is attached; the
            // three options are read with getString.
            loginService.login(this.getCurrentActivity(), productId, serialNumber, codeChallenge, new AvsLoginListener() {
                @Override
                public void onLoginResult(String code, String redirectUri, String clientId, String userName, String userEmail) {
                    WritableMap map = Arguments.createMap();
                    map.putString("authCode", code);
                    map.putString("redirectUri", redirectUri);
                    map.putString("clientId", clientId);
                    map.putString("userName", userName);
                    map.putString("userEmail", userEmail);

                    // The result map is built on every result, but only the first result is
                    // delivered to JavaScript; later results are dropped.
                    if (!successCallOnce) {
                        successCallOnce = true;
                        L.d("avs_dev", "onLoginSuccess success.invoke");
                        success.invoke(map);
                    }
                }

                @Override
                public void onLoginCancel() {
                    // Cancel and error share failCallOnce, so only whichever comes first reaches
                    // the fail callback.
                    if (!failCallOnce) {
                        failCallOnce = true;
                        L.d("avs_dev", "onLoginCancel fail.invoke");
                        fail.invoke(BridgeDataConverter.toBridgeData("login_cancel"));
                    }
                }

                @Override
                public void onLoginError(int errorCode, String error) {
                    if (!failCallOnce) {
                        failCallOnce = true;
                        L.d("avs_dev", "onLoginFail fail.invoke code=" + errorCode
                                + "  msg=" + error);
                        fail.invoke(BridgeDataConverter.toBridgeData("avs Login module not contain!"));
                    }
                }
            });
        } else {
            // This path passes a plain string to fail, while the listener paths wrap their message
            // with BridgeDataConverter first.
            if (!failCallOnce) {
                failCallOnce = true;
                L.d("avs_dev", "loginService=null");
                fail.invoke("avs Login module not contain!");
            }
        }
    }
}
