/*
 * Login contract driven from an Activity: login by numeric product id, binding with a support
 * callback, and authorization with a code challenge.
 */
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

public interface ITuyaAmazonLogin {

    void login(Activity activity, long productId);

    void bindAlexa(Activity activity, ITuyaAlexaSupport iAlexSupport);

    void authorize(Activity activity, String productId, String productDsn, String codeChallege);
}
