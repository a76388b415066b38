// Stands in for the device cloud SDK's listener of the MQTT messages devices send.
package com.tuya.smart.android.mqtt;

public interface ITuyaMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean messageBean);
}
