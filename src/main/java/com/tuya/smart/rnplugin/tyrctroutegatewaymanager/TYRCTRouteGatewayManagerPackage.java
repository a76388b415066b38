package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTRouteGatewayManager
 */
public class TYRCTRouteGatewayManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module: the route gateway.
        return Collections.<NativeModule>singletonList(new TYRCTRouteGatewayManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds the route gateway module.
        return Collections.emptyList();
    }
}
