package com.tuya.smart.rnplugin.tyrcttypemapmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTTypeMapManagerSpec {
}
