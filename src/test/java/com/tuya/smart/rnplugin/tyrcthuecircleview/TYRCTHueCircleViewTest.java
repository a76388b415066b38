package com.tuya.smart.rnplugin.tyrcthuecircleview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.uispecs.component.colorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTHueCircleViewTest {

    @Test
    public void theHueTouchedOnTheRingIsSentWhenTheFingerLifts() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putDouble("hue", 0.25);
        ColorPicker ring = host.view(host.viewManager("panel", "TYRCTHueCircleView"), props);
        ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 200, 200);

        ring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        assertEquals(List.of(), host.events());
        ring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));

        assertEquals(List.of("topChange {R=0.0, G=255.0, B=255.0, hue=-0.5}"), host.events());
    }
}
