/*
 * Abstract service whose subclasses return OTA information for a device id.
 */
package com.tuya.smart.ota.api;

import android.content.Context;

import unnamed.BaseService;

public abstract class BleOtaService extends BaseService {

    public abstract Object fetchOtaInfo(Context context, String devId);
}
