package com.tuya.smart.rnplugin.tyrctlinechartview;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTLineChartViewSpec<T extends View> {
}
