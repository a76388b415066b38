package com.tuya.smart.rnplugin.tyrcttransfermanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTTransferManagerSpec {
}
