/*
 * Provides the device activator and a factory that checks a device's activation status by token,
 * reporting through the given listener.
 */
package com.tuya.smart.interior.api;

import android.content.Context;

import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;

public interface ITuyaDeviceActivatorPlugin {
    ITuyaDeviceActivator getActivatorInstance();
    ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, String token, ICheckDevActiveStatusByTokenListener callback);
}
