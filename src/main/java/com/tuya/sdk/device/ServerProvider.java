package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaServer;

/** The cloud connection of the device plug-in: the SDK's MQTT channel. */
final class ServerProvider implements ITuyaServer {

    private static ServerProvider instance;

    private ServerProvider() {
    }

    static synchronized ServerProvider getInstance() {
        if (instance == null) {
            instance = new ServerProvider();
        }
        return instance;
    }

    @Override
    public boolean isServerConnect() {
        return TuyaHomeSdk.getMqttChannelInstance().isConnected();
    }
}
