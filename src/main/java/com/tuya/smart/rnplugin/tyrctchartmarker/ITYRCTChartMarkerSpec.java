package com.tuya.smart.rnplugin.tyrctchartmarker;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTChartMarkerSpec<T extends View> {
}
