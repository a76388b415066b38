// Stands in for the device cloud SDK's IMqttDeliveryToken: a type the SDK's plug-in contracts name; nothing here calls a member of it.
package com.tuya.smart.mqttclient.mqttv3;

public interface IMqttDeliveryToken {
}
