// Stands in for the device cloud SDK's ITuyaDeviceListManager: a type the SDK's plug-in contracts name; nothing here calls a member of it.
package com.tuya.smart.sdk.api;

public interface ITuyaDeviceListManager {
}
