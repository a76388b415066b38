package com.tuya.smart.avs.api;

/**
 * Callback for avs login
 *
 */
public interface AvsLoginListener {

    /**
     * authorizeResult
     */
    public void onLoginResult(String authorizationCode, String redirectUri, String clientId, String userName, String userEmail);

    /**
     * login failed
     */
    public void onLoginError(int code, String msg);

    /**
     * cancel login
     */
    public void onLoginCancel();


}
