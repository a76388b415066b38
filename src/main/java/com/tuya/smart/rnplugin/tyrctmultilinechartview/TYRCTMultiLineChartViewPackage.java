package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTMultiLineChartView
 */
public class TYRCTMultiLineChartViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Exposes exactly one view manager: the multi-line chart.
        return Collections.<ViewManager>singletonList(new TYRCTMultiLineChartView());
    }
}
