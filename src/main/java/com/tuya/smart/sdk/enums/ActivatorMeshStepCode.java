/*
 * String constants for two mesh activation steps: finding and binding a device.
 */
package com.tuya.smart.sdk.enums;

public class ActivatorMeshStepCode {

    public static final String DEVICE_FIND = "device_find";

    public static final String DEVICE_BIND = "device_bind";

}
