// Stands in for the device-pairing module's service API (not part of this app): starts pairing a
// device in lightning mode from a screen. No implementation is registered here.
package com.tuya.smart.deviceconfig.api;

import android.app.Activity;

import unnamed.BaseService;

public abstract class DeviceConfigService extends BaseService {
    public abstract void startLightningConfig(Activity activity, String params);
}
