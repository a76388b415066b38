/*
 * Runs as an initialisation pipeline step that registers the push spec handlers with the shared
 * register, but only when the app info's package name equals the context's package name.
 */
package com.tuya.smart.pushcenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.register.PCenterRegister;

import unnamed.AppContextHolder;
import unnamed.BasePipeLine;

public class PushCenterPipeLine extends BasePipeLine {
    @Override
    public void run() {
        L.i("PushCenterPipeLine", "run");
        if ((AppContextHolder.getAppInfo().getPackageName()).equals(AppContextHolder.getContext().getPackageName())) {
            RegisterLoader.registerPCenter(PCenterRegister.getInstance());
            L.i("PushCenterPipeLine", "registerPCenter");
        }

    }
}
