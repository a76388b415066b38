package com.tuya.smart.rnplugin.tyrctzigbeeeventmanager;

import static org.junit.Assert.assertEquals;


import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ZigbeeConfigUpdateEvent;

@RunWith(RobolectricTestRunner.class)
public class TYRCTZigbeeEventManagerTest {

    @Test
    public void configChangesReachJsUntilTheHostCloses() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTZigbeeEventManager module = host.module("panel", "TYRCTZigbeeEventManager");

        module.subscribeZigbeeConfigData();
        TuyaSmartSdk.getEventBus().post(new ZigbeeConfigUpdateEvent());
        host.context.onHostDestroy();
        TuyaSmartSdk.getEventBus().post(new ZigbeeConfigUpdateEvent());

        assertEquals(List.of("zigbeeConfigDataChange null"), host.events());
    }
}
