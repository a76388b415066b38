package com.tuya.smart.interior.api;

public interface ITuyaHardwarePlugin {
}
