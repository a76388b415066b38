package com.tuya.smart.rnplugin.tyrctlasermap;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;

/**
 * The props of the laser map that every implementation declares.
 */
public interface ITYRCTLaserMapSpec<T extends View> {
    void setCurrentPos(T view, ReadableMap value);
}
