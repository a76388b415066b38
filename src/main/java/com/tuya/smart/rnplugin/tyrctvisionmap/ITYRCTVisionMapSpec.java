package com.tuya.smart.rnplugin.tyrctvisionmap;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTVisionMapSpec<T extends View> {
}
