package com.tuya.smart.rnplugin.tyrcttopbar;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTTopBarSpec<T extends View> {
}
