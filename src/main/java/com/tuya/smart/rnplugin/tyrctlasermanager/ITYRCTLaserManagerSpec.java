package com.tuya.smart.rnplugin.tyrctlasermanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTLaserManagerSpec {
}
