/*
 * Single-method callback that receives the boolean support result from the login contract's
 * binding call.
 */
package com.tuya.smart.sociallogin_api;

public interface ITuyaAlexaSupport {
    void onAlexaSupport(boolean result);
}
