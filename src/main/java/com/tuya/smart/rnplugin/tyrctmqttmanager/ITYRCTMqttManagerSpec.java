package com.tuya.smart.rnplugin.tyrctmqttmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTMqttManagerSpec {
}
