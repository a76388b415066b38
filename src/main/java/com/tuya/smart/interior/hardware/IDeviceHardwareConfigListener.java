/*
 * Callback contract that reports a configuration result as only a device id string.
 */
package com.tuya.smart.interior.hardware;

public interface IDeviceHardwareConfigListener {
    void onDevConfigResult(String devId);
}
