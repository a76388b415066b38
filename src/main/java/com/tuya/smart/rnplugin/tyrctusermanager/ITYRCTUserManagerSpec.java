package com.tuya.smart.rnplugin.tyrctusermanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTUserManagerSpec {
}
