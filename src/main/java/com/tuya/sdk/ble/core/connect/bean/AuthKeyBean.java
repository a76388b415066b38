package com.tuya.sdk.ble.core.connect.bean;

/**
 * The cloud's answer to an auth key request: the device's encrypted auth key and a random, or an
 * error code such as DEVICE_ALREADY_BIND.
 */
public class AuthKeyBean {

    public String encryptedAuthKey;
    public String random;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
