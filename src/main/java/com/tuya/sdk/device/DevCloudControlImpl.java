package com.tuya.sdk.device;

import com.tuya.smart.interior.device.IDevCloudControl;

/** Cloud control of devices. */
final class DevCloudControlImpl implements IDevCloudControl {

    DevCloudControlImpl() {
    }
}
