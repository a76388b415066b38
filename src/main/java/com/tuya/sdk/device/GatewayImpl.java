package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.TuyaGateway;

/** A gateway device and its sub-devices, with the local groups the SDK's gateway keeps. */
final class GatewayImpl extends TuyaGateway {

    GatewayImpl(String devId) {
        super(devId);
    }
}
