package com.tuya.smart.rnplugin.tyrcthomemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTHomeManager
 */
public class TYRCTHomeManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module, a new one for each React context.
        return Collections.<NativeModule>singletonList(new TYRCTHomeManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds its module.
        return Collections.emptyList();
    }
}
