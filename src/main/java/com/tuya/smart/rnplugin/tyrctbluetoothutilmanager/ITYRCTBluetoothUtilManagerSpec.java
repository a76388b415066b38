package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTBluetoothUtilManagerSpec {
}
