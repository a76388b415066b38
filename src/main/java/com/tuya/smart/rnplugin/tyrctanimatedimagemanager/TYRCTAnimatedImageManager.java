/*
 * Registers a React Native native view that shows an image loaded by Fresco from its uri prop; the
 * bridge builds each view in createViewInstance and calls setUri whenever uri changes.
 */
package com.tuya.smart.rnplugin.tyrctanimatedimagemanager;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class TYRCTAnimatedImageManager extends SimpleViewManager<View> implements ITYRCTAnimatedImageManagerSpec<View> {

    /**
     * The casts hold because createViewInstance returns a SimpleDraweeView; handing over the old
     * controller lets Fresco reuse it when the image is swapped.
     */
    @ReactProp(name = "uri")
    public void setUri(View view, String uri) {
        // The image at uri is loaded and its animation (GIF, animated WebP) plays once it is shown.
        ((SimpleDraweeView) view).setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(((SimpleDraweeView) view).getController())
                .build());
    }

    @Override
    public String getName() {
        return "TYRCTAnimatedImageManager";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        return new SimpleDraweeView(reactContext);
    }
}
