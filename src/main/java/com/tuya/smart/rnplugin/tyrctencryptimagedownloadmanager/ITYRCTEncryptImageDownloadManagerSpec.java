package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTEncryptImageDownloadManagerSpec {
}
