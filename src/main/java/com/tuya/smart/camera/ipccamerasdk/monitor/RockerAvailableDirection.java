/*
 * Maps the allowed rocker directions to integer codes. The ordinal differs from value, so use
 * getValue.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

public enum RockerAvailableDirection {
    ALL(0),//上下左右全拨杆
    TB(2),//仅支持上下拨杆
    LR(1), //仅支持左右
    NONE(-1), //都不支持
    ;

    public int value;

    RockerAvailableDirection(int v) {
        this.value = v;
    }

    public int getValue() {
        return value;
    }
}
