package com.tuya.smart.rnplugin.tyrctchartmarker;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChartMarkerView;

@RunWith(RobolectricTestRunner.class)
public class TYRCTChartMarkerManagerTest {

    @Test
    public void theOffsetMovesTheMarker() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap offset = Arguments.createMap();
        offset.putDouble("X", 12.5);
        offset.putDouble("y", -4);
        WritableMap props = Arguments.createMap();
        props.putMap("offset", offset);

        ChartMarkerView marker = host.view(host.viewManager("panel", "TYRCTChartMarker"), props);

        assertEquals(12.5f, marker.getTranslationX(), 0);
        assertEquals(-4f, marker.getTranslationY(), 0);
    }
}
