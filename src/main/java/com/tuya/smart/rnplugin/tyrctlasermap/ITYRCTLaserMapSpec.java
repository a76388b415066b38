package com.tuya.smart.rnplugin.tyrctlasermap;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTLaserMapSpec<T extends View> {
}
