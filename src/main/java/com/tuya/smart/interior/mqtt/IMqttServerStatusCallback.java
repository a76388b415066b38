package com.tuya.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
}
