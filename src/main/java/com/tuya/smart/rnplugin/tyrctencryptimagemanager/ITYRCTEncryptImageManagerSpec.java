package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTEncryptImageManagerSpec<T extends View> {
}
