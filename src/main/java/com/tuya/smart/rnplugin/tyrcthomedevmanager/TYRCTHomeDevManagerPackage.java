package com.tuya.smart.rnplugin.tyrcthomedevmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTHomeDevManager
 */
public class TYRCTHomeDevManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module: the devices of the current home.
        return Collections.<NativeModule>singletonList(new TYRCTHomeDevManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds the home devices module.
        return Collections.emptyList();
    }
}
