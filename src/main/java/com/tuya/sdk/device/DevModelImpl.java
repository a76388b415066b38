package com.tuya.sdk.device;

import android.content.Context;
import com.tuya.smart.home.sdk.api.IDevModel;

/** The data model of one device. */
final class DevModelImpl implements IDevModel {

    private final Context context;
    private final String devId;

    DevModelImpl(Context context, String devId) {
        this.context = context;
        this.devId = devId;
    }
}
