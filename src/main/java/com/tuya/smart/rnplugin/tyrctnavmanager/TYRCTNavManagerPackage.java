/*
 * Registers the navigation module with React Native: each call to createNativeModules builds one
 * new TYRCTNavManager for the given context, and createViewManagers provides none.
 */
package com.tuya.smart.rnplugin.tyrctnavmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTNavManager
 */
public class TYRCTNavManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The single-element list holds a new module bound to this context.
        return Collections.<NativeModule>singletonList(new TYRCTNavManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
