package com.tuya.smart.rnplugin.tyrctapmeventmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTAPMEventManagerSpec {
}
