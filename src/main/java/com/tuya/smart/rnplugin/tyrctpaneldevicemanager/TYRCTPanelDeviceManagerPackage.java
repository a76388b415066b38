/*
 * Registers the dp manager with React Native. createNativeModules returns one
 * TYRCTPanelDeviceManager built on the given context, and createViewManagers returns an empty list
 * because the module provides no native views.
 */
package com.tuya.smart.rnplugin.tyrctpaneldevicemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * dp上下发管理器
 *
 * @sdk-api TYRCTPanelDeviceManager
 */
public class TYRCTPanelDeviceManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TYRCTPanelDeviceManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
