package com.tuya.sdk.device;

import com.tuya.smart.interior.device.ITuyaDeviceOperate;

/** Device operations of the device plug-in. */
final class DeviceOperateProvider implements ITuyaDeviceOperate {

    private static DeviceOperateProvider instance;

    private DeviceOperateProvider() {
    }

    static synchronized DeviceOperateProvider getInstance() {
        if (instance == null) {
            instance = new DeviceOperateProvider();
        }
        return instance;
    }
}
