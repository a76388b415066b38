// Stands in for the device cloud SDK's handle on one home.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHome {
}
