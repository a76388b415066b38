// Stands in for the device cloud SDK's ITuyaVoiceTransfer: a type the SDK's plug-in contracts name; nothing here calls a member of it.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaVoiceTransfer {
}
