// Stands in for the device cloud SDK's ITuyaServer: whether the SDK is connected to the cloud.
package com.tuya.smart.home.sdk.api;

public interface ITuyaServer {

    boolean isServerConnect();
}
