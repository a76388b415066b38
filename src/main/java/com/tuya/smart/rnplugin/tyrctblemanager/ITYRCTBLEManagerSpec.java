package com.tuya.smart.rnplugin.tyrctblemanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTBLEManagerSpec {
}
