package com.tuya.smart.rnplugin.tyrctcameraplayer;

import com.facebook.react.bridge.ReadableMap;

/**
 * The props of the camera video view that every implementation declares.
 */
public interface ITYRCTCameraPlayerSpec<T> {
    void setAction(T view, int action);

    void setScaleMode(T view, int scaleMode);

    void setSetAvailableRockerDirections(T view, ReadableMap readableMap);
}
