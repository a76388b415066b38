/*
 * Exposes ChartMarkerView to React Native as "TYRCTChartMarker", creating one plain view per
 * instance and mapping a single offset prop onto it.
 */
package com.tuya.smart.rnplugin.tyrctchartmarker;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import unnamed.ChartMarkerView;

public class TYRCTChartMarkerManager extends SimpleViewManager<ChartMarkerView> implements ITYRCTChartMarkerSpec<ChartMarkerView> {

    /**
     * Context of the most recently created view, returned by getReactApplicationContext.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTChartMarker";
    }

    public ReactContext getReactApplicationContext(){
        return mReactContext;
    }

    @Override
    protected ChartMarkerView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;

        // No listeners or events are attached; the view is driven only by props.
        return new ChartMarkerView(reactContext);
    }

    @ReactProp(name = "offset")
    @Override
    public void setOffset(ChartMarkerView view, ReadableMap offset) {
        // x (or X) and y must be present, or getDouble throws. Doubles are narrowed to float.
        view.setOffset(((float) offset.getDouble(offset.hasKey("x") ? "x" : "X")), ((float) offset.getDouble("y")));
    }
}
