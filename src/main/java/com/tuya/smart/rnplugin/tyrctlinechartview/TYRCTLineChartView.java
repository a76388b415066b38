/*
 * Exposes a native line chart to React Native: the manager creates the chart view and forwards
 * each JS prop to the matching setter on it. Scalar props pass straight through, while the two
 * array props are first reduced by parseToString to string arrays. The ReactContext of the most
 * recent createViewInstance call is kept in a field for getReactApplicationContext.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;

import unnamed.LineChartView;

/**
 * Every ReactProp setter only forwards its value to the view, so any validation or redraw happens
 * inside LineChartView.
 */
public class TYRCTLineChartView extends SimpleViewManager<LineChartView> implements ITYRCTLineChartViewSpec<LineChartView> {
    /**
     * Stays null until the first view is created, so getReactApplicationContext returns null
     * before that point.
     */
    private ReactContext mReactContext;

    @Override
    @ReactProp(name = "index")
    public void setIndex(LineChartView view, int index) {
        view.setIndex(index);
    }

    @Override
    @ReactProp(name = "yAxisHeight")
    public void setYAxisHeight(LineChartView view, float yAxisHeight) {
        view.setYAxisHeight(yAxisHeight);
    }

    @Override
    @ReactProp(name = "yAxisMax")
    public void setYAxisMax(LineChartView view, float yAxisMax) {
        view.setYAxisMax(yAxisMax);
    }

    @Override
    @ReactProp(name = "yAxisNum")
    public void setYAxisNum(LineChartView view, int yAxisNum) {
        view.setYAxisNum(yAxisNum);
    }

    @Override
    @ReactProp(name = "yTextColor")
    public void setYTextColor(LineChartView view, String yTextColor) {
        view.setYTextColor(yTextColor);
    }

    @Override
    @ReactProp(name = "yTextFontSize")
    public void setYTextFontSize(LineChartView view, float yTextFontSize) {
        view.setYTextFontSize(yTextFontSize);
    }

    @Override
    @ReactProp(name = "xAxisWidth")
    public void setXAxisWidth(LineChartView view, float xAxisWidth) {
        view.setXAxisWidth(xAxisWidth);
    }

    @Override
    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(LineChartView view, ReadableArray xAxisTitleArray) {
        // Non-string entries are dropped, so a title array such as ["Mon", 2, "Wed"] reaches the
        // view as ["Mon", "Wed"].
        view.setXAxisTitleArray(parseToString(xAxisTitleArray));
    }

    @Override
    @ReactProp(name = "xTextColor")
    public void setXTextColor(LineChartView view, String xTextColor) {
        view.setXTextColor(xTextColor);
    }

    @Override
    @ReactProp(name = "xTextFontSize")
    public void setXTextFontSize(LineChartView view, float xTextFontSize) {
        view.setXTextFontSize(xTextFontSize);
    }

    @Override
    @ReactProp(name = "pointColor")
    public void setPointColor(LineChartView view, String pointColor) {
        view.setPointColor(pointColor);
    }

    @Override
    @ReactProp(name = "pointArray")
    public void setPointArray(LineChartView view, ReadableArray pointArray) {
        // Points arrive as strings too, so numeric entries sent from JS are dropped here rather
        // than converted.
        view.setPointArray(parseToString(pointArray));
    }

    @Override
    @ReactProp(name = "pointTextColor")
    public void setPointTextColor(LineChartView view, String pointTextColor) {
        view.setPointTextColor(pointTextColor);
    }

    @Override
    @ReactProp(name = "pointTextFontSize")
    public void setPointTextFontSize(LineChartView view, float pointTextFontSize) {
        view.setPointTextFontSize(pointTextFontSize);
    }

    @Override
    @ReactProp(name = "shadowColor")
    public void setShadowColor(LineChartView view, String shadowColor) {
        view.setShadowColor(shadowColor);
    }

    @Override
    @ReactProp(name = "shadowColorOpacity")
    public void setShadowColorOpacity(LineChartView view, float shadowColorOpacity) {
        view.setShadowColorOpacity(shadowColorOpacity);
    }

    /**
     * Returns the context of the latest view created, not one per view, because each
     * createViewInstance call overwrites it.
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    protected LineChartView createViewInstance(ThemedReactContext reactContext) {
        // Storing the themed context before building the view makes it available to
        // getReactApplicationContext once a view exists.
        mReactContext = reactContext;
        return new LineChartView(reactContext);
    }

    @Override
    public String getName() {
        // This string is the component name that JS uses to refer to the view.
        return "TYRCTLineChartView";
    }

    // Collects only the string entries; other types are skipped
    private String[] parseToString(ReadableArray readableArray) {
        // A raw list is used, and the cast below recovers String[] because only strings are ever
        // added.
        ArrayList arr = new ArrayList();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);

            switch (readableType) {
                case String:
                    arr.add(readableArray.getString(i));
                    break;
                default:
                    break;
            }
        }
        // An array with no string entries, including an empty one, yields a fresh zero-length
        // array instead of null.
        if (arr.size() == 0){
            return new String[0];
        }
        // Passing a presized array makes toArray fill it in order, so the strings keep their
        // original positions relative to each other.
        return (String[]) arr.toArray(new String[arr.size()]);
    }
}
