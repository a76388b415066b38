package com.tuya.sdk.device;

import android.content.Context;
import com.tuya.smart.home.sdk.TuyaOtaInstance;

/** Firmware upgrade of one device; a BLE device is named by its uuid and type as well. */
final class OtaImpl extends TuyaOtaInstance {

    OtaImpl(Context context, String devId) {
        super(devId);
    }

    OtaImpl(Context context, String devId, String uuid, String type) {
        super(devId);
    }
}
