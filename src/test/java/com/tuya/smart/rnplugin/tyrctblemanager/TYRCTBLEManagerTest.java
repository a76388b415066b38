package com.tuya.smart.rnplugin.tyrctblemanager;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.sdk.bluetooth.BleDeviceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTBLEManagerTest {

    @Test
    public void aConnectedDeviceTakesTransparentData() throws Exception {
        BleDeviceCore.getInstance().addDeviceInRange("ble1");
        RnPanelHost host = new RnPanelHost();
        TYRCTBLEManager module = host.module("panel", "TYRCTBLEManager");
        List<Object> got = new ArrayList<>();

        module.subscribeBleConnectStatus("ble1");
        module.subscribeBleTransparentDataReport("ble1");
        module.publishBleTransparentData("ble1", "0a0B", args -> got.add("sent"), args -> got.add(args[0]));
        module.startConnectBleDevice("ble1");
        module.getBLEOnlineState("ble1", args -> got.add(args[0]));
        module.publishBleTransparentData("ble1", "0a0B", args -> got.add("sent"), args -> got.add(args[0]));
        module.publishBleTransparentData("ble1", "", args -> got.add("sent"), args -> got.add(args[0]));
        module.unsubscribeBleTransparentDataReport("ble1");
        module.publishBleTransparentData("ble1", "ff", args -> got.add("sent"), args -> got.add(args[0]));

        assertEquals(List.of("device offline", true, "sent", "data is empty", "sent"), got);
        assertEquals(List.of("bleConnectStatusChange {ble1=CONNECTED}"), host.events());
    }

    @Test
    public void anUnknownDeviceStaysOffline() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTBLEManager module = host.module("panel", "TYRCTBLEManager");
        List<Object> got = new ArrayList<>();

        module.subscribeBleConnectStatus("nobody");
        module.startConnectBleDevice("nobody");
        module.getBLEOnlineState("nobody", args -> got.add(args[0]));

        assertEquals(List.of(false), got);
        assertEquals(List.of(), host.events());
    }
}
