package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.ITuyaGateway;

/** A gateway device and its sub-devices. */
final class GatewayImpl implements ITuyaGateway {

    private final String devId;

    GatewayImpl(String devId) {
        this.devId = devId;
    }
}
