package com.tuya.smart.rnplugin.tyrctswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTSwitchTest {

    @Test
    public void aTapIsSentToThePageButAValueFromThePageIsNot() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putBoolean("value", true);
        SwitchButton button = host.view(host.viewManager("panel", "TYRCTSwitch"), props);
        assertTrue(button.isChecked());
        assertEquals(List.of(), host.events());

        button.performClick();

        assertEquals(List.of("topChange {value=false}"), host.events());
    }
}
