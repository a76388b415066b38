package com.tuya.sdk.device;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** The SDK's MQTT channel, handed out by the device plug-in. */
final class MqttChannelProvider {

    private MqttChannelProvider() {
    }

    static ITuyaMqttChannel getInstance() {
        return TuyaHomeSdk.getMqttChannelInstance();
    }
}
