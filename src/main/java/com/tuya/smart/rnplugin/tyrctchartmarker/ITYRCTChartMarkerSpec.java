package com.tuya.smart.rnplugin.tyrctchartmarker;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;

/**
 * The props of the chart marker view.
 */
public interface ITYRCTChartMarkerSpec<T extends View> {
    void setOffset(T view, ReadableMap offset);
}
