package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTMultiLineChartViewSpec<T extends View> {
}
