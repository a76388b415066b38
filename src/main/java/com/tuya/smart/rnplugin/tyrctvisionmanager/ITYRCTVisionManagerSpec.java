package com.tuya.smart.rnplugin.tyrctvisionmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTVisionManagerSpec {
}
