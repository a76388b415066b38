package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * The props of the multi-line chart view.
 */
public interface ITYRCTMultiLineChartViewSpec<T extends View> {
    void setIndex(T view, int index);

    void setIsShowGrid(T view, boolean isShowGrid);

    void setGridColor(T view, String gridColor);

    void setAxisLineColor(T view, String axisLineColor);

    void setYAxisTitleArray(T view, ReadableArray yAxisTitleArray);

    void setYTextColor(T view, String yTextColor);

    void setYTextFontSize(T view, float yTextFontSize);

    void setXAxisPerWidth(T view, float xAxisPerWidth);

    void setXAxisTitleArray(T view, ReadableArray xAxisTitleArray);

    void setXTextColor(T view, String xTextColor);

    void setXTextFontSize(T view, float xTextFontSize);

    void setDataList(T view, ReadableMap dataList);

    void setXAxisInterval(T view, int xAxisInterval);

    void setYAxisUnit(T view, String unit);

    void setIsShowTips(T view, boolean isShowTips);
}
