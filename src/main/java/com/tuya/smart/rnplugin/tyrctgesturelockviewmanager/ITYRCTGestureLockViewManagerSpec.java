package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTGestureLockViewManagerSpec<T extends View> {
}
