package com.tuya.smart.rnplugin.tyrctnumberpicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.uispecs.component.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYRCTNumberPickerTest {

    private static WritableMap values(String... labels) {
        WritableArray array = Arguments.createArray();
        for (String label : labels) {
            array.pushString(label);
        }
        WritableMap values = Arguments.createMap();
        values.putArray("displayedValues", array);
        values.putInt("value", 2);
        WritableMap props = Arguments.createMap();
        props.putMap("values", values);
        return props;
    }

    @Test
    public void thePageLabelsAreShownWithTheChosenIndex() throws Exception {
        RnPanelHost host = new RnPanelHost();
        NumberPicker picker = host.view(host.viewManager("panel", "TYRCTNumberPicker"), values("low", "mid", "high"));

        assertArrayEquals(new String[]{"low", "mid", "high"}, picker.getDisplayedValues());
        assertEquals(2, picker.getMaxValue());
        assertEquals(2, picker.getValue());
    }

    @Test
    public void noLabelsLeaveThePickerAsItWas() throws Exception {
        RnPanelHost host = new RnPanelHost();
        NumberPicker picker = host.view(host.viewManager("panel", "TYRCTNumberPicker"), values());

        assertEquals(null, picker.getDisplayedValues());
        assertEquals(0, picker.getValue());
    }
}
