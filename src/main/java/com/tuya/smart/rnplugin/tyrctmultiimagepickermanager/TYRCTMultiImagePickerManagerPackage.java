package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The package of TYRCTMultiImagePickerManager
 */
public class TYRCTMultiImagePickerManagerPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Exposes exactly one native module: picking images or videos from the gallery.
        return Collections.<NativeModule>singletonList(new TYRCTMultiImagePickerManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers; this package only adds the picker module.
        return Collections.emptyList();
    }
}
