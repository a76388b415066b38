package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTMeshPanelManager
 */
public class TYRCTMeshPanelManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module: the SIG mesh group pages and multicasts.
        return Collections.<NativeModule>singletonList(new TYRCTMeshPanelManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds the mesh panel module.
        return Collections.emptyList();
    }
}
