package com.tuya.smart.rnplugin.tyrctswitch;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTSwitchSpec<T extends View> {
}
