/*
 * Declares a React Native package whose only native module is TYRCTBluetoothUtilManager and which
 * has no view managers.
 */
package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTBluetoothUtilManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module instance is created for each application context passed in.
        return Collections.<NativeModule>singletonList(new TYRCTBluetoothUtilManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
