package com.tuya.smart.rnplugin.tyrctavsmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTAVSManagerSpec {
}
