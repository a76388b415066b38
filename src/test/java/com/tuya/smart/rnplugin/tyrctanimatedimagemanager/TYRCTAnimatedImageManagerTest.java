package com.tuya.smart.rnplugin.tyrctanimatedimagemanager;

import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TYRCTAnimatedImageManagerTest {

    @Test
    public void theViewLoadsTheImageAtTheGivenUri() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putString("uri", "https://images.example/fan.gif");

        SimpleDraweeView view = host.view(host.viewManager("panel", "TYRCTAnimatedImageManager"), props);

        assertTrue(String.valueOf(view.getController()), String.valueOf(view.getController()).contains("https://images.example/fan.gif"));
    }
}
