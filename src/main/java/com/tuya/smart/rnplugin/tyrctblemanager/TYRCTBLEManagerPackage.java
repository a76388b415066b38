package com.tuya.smart.rnplugin.tyrctblemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTBLEManager
 */
public class TYRCTBLEManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module: BLE connections and transparent data.
        return Collections.<NativeModule>singletonList(new TYRCTBLEManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds the BLE module.
        return Collections.emptyList();
    }
}
