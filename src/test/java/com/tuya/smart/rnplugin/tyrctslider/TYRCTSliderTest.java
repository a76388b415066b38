package com.tuya.smart.rnplugin.tyrctslider;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.SliderView;

@RunWith(RobolectricTestRunner.class)
public class TYRCTSliderTest {

    @Test
    public void theSliderShowsItsValueAndReportsMoves() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putDouble("minimumValue", 10);
        props.putDouble("maximumValue", 20);
        props.putDouble("step", 2);
        props.putDouble("value", 16);
        SliderView slider = host.view(host.viewManager("panel", "TYRCTSlider"), props);
        assertEquals(3, slider.getProgress());
        assertEquals(5, slider.getMax());
        int before = host.context.getJSCalls().size();

        slider.setProgress(5);

        Object[] call = host.context.getJSCalls().get(before);
        Object[] args = (Object[]) call[2];
        assertEquals(List.of("RCTEventEmitter", "receiveEvent"), List.of(call[0], call[1]));
        assertEquals(List.of(7, "topChange", "{fromUser=false, value=20.0}"), List.of(args[0], args[1], args[2].toString()));
    }

    @Test
    public void withoutAStepTheRangeHas128Positions() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putDouble("value", 0.5);
        SliderView slider = host.view(host.viewManager("panel", "TYRCTSlider"), props);

        assertEquals(64, slider.getProgress());
        assertEquals(0.25, slider.progressToValue(32), 1e-9);
        assertEquals(1, slider.progressToValue(128), 1e-9);
    }
}
