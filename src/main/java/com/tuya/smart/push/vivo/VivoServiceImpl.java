/*
 * Reports vivo push support by asking the vivo PushClient, built from the application context,
 * whether the device supports it. The answer is logged and then returned.
 */
package com.tuya.smart.push.vivo;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.api.VivoService;
import com.vivo.push.PushClient;

import unnamed.AppContextHolder;

public class VivoServiceImpl extends VivoService {

    @Override
    public boolean isSupported() {
        boolean check = PushClient.getInstance(AppContextHolder.getAppContext()).isSupport();
        L.i("VivoServiceImpl", "isSupportVivoPush: " + check);
        return check;
    }
}
