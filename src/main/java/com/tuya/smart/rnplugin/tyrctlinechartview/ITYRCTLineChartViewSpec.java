package com.tuya.smart.rnplugin.tyrctlinechartview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * The props of the line chart view.
 */
public interface ITYRCTLineChartViewSpec<T extends View> {
    void setIndex(T view, int index);

    void setYAxisHeight(T view, float yAxisHeight);

    void setYAxisMax(T view, float yAxisMax);

    void setYAxisNum(T view, int yAxisNum);

    void setYTextColor(T view, String yTextColor);

    void setYTextFontSize(T view, float yTextFontSize);

    void setXAxisWidth(T view, float xAxisWidth);

    void setXAxisTitleArray(T view, ReadableArray xAxisTitleArray);

    void setXTextColor(T view, String xTextColor);

    void setXTextFontSize(T view, float xTextFontSize);

    void setPointColor(T view, String pointColor);

    void setPointArray(T view, ReadableArray pointArray);

    void setPointTextColor(T view, String pointTextColor);

    void setPointTextFontSize(T view, float pointTextFontSize);

    void setShadowColor(T view, String shadowColor);

    void setShadowColorOpacity(T view, float shadowColorOpacity);
}
