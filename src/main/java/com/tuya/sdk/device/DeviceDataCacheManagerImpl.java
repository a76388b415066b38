package com.tuya.sdk.device;

import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;

/** A cache of device data. */
final class DeviceDataCacheManagerImpl implements ITuyaDeviceDataCacheManager {

    DeviceDataCacheManagerImpl() {
    }
}
