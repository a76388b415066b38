package com.tuya.smart.rnplugin.tyrctslider;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTSliderSpec<T extends View> {
}
