package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaDevice;
import java.util.HashMap;
import java.util.Map;

/** One device object per device id, kept for the plug-in's life. */
final class DeviceProvider {

    private static final Map<String, ITuyaDevice> DEVICES = new HashMap<>();

    private DeviceProvider() {
    }

    static synchronized ITuyaDevice getInstance(String devId) {
        ITuyaDevice device = DEVICES.get(devId);
        if (device == null) {
            device = new WiFiDeviceImpl(devId);
            DEVICES.put(devId, device);
        }
        return device;
    }
}
