package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTMultiImagePickerManagerSpec {
}
