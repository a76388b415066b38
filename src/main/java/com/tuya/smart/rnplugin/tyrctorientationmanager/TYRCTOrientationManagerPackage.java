/*
 * Registers the orientation module with React Native. createNativeModules returns one
 * TYRCTOrientationManager built on the given context, and createViewManagers returns an empty list
 * because the module has no native views.
 */
package com.tuya.smart.rnplugin.tyrctorientationmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 方向变化管理器
 *
 * @sdk-api TYRCTOrientationManager
 */
public class TYRCTOrientationManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.<NativeModule>singletonList(new TYRCTOrientationManager(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
