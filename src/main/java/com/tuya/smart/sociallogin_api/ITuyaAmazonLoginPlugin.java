/*
 * Plugin accessor whose only method hands out the login contract implementation.
 */
package com.tuya.smart.sociallogin_api;

public interface ITuyaAmazonLoginPlugin {

    ITuyaAmazonLogin getAmazonLogin();
}
