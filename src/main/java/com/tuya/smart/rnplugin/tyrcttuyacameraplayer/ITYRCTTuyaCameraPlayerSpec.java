package com.tuya.smart.rnplugin.tyrcttuyacameraplayer;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTTuyaCameraPlayerSpec<T extends View> {
}
