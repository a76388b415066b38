package com.tuya.smart.rnplugin.tyrctanimatedimagemanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class TYRCTAnimatedImageManager extends SimpleViewManager<View> implements ITYRCTAnimatedImageManagerSpec<View> {

    @ReactProp(name = "uri")
    public void setUri(View view, String uri) {
    }

    @Override
    public String getName() {
        // JavaScript finds this manager by this exact name, so renaming it breaks the binding.
        return "TYRCTAnimatedImageManager";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Each instance is a bare View with no image content.
        return new View(reactContext);
    }
}
