// Stands in for the device cloud SDK's ITuyaRoom: a type the SDK's plug-in contracts name; nothing here calls a member of it.
package com.tuya.smart.home.sdk.api;

public interface ITuyaRoom {
}
