package com.tuya.smart.rnplugin.tyrctcameramanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTCameraManagerSpec {
}
