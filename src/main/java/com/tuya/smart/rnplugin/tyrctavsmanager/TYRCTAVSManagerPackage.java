package com.tuya.smart.rnplugin.tyrctavsmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTAVSManager
 */
public class TYRCTAVSManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module: the companion-app login.
        return Collections.<NativeModule>singletonList(new TYRCTAVSManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds the login module.
        return Collections.emptyList();
    }
}
