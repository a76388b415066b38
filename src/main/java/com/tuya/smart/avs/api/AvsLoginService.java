package com.tuya.smart.avs.api;

import android.content.Context;

import unnamed.BaseService;

/**
 * Outcomes arrive only through the listener, never as a return value.
 */
public abstract class AvsLoginService extends BaseService {

    /**
     * avs login; the outcome is reported to the listener
     */
    public abstract void login(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener loginListener);


}
