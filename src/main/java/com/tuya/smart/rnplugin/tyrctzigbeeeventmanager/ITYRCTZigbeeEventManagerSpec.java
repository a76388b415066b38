package com.tuya.smart.rnplugin.tyrctzigbeeeventmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTZigbeeEventManagerSpec {
}
