/*
 * Login contract: start login from an Activity, forward onActivityResult data to it, and check the
 * login state.
 */
package com.tuya.smart.sociallogin_api;

import android.app.Activity;
import android.content.Intent;

public interface ITuyaFacebookLogin {

    void login(Activity activity, String permissions);

    void onActivityResult(int requestCode, int resultCode, Intent data);
    boolean checkLogin(Activity activity);
}
