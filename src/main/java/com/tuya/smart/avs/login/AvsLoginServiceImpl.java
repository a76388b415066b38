/*
 * Implements the login service by logging the product id, serial number and code challenge. It
 * then hands the request and its listener, unchanged, to the shared AvsLoginManager instance.
 */
package com.tuya.smart.avs.login;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;

import unnamed.AvsLoginManager;

/**
 * avs login
 *
 */
public class AvsLoginServiceImpl extends AvsLoginService {
    @Override
    public void login(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener loginListener) {
        L.d("tuya", "avs login productId=" + productId + "  serialNumber=" + serialNumber + "  codeChallenge=" + codeChallenge);
        AvsLoginManager.INSTANCE.requestAvsLogin(context, productId, serialNumber, codeChallenge, loginListener);
    }
}
