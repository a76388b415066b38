package com.tuya.smart.rnplugin.tyrctpaneldevicemanager;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYRCTPanelDeviceManagerTest {

    @Test
    public void requestedDpsGetTheirLastReportTime() throws Exception {
        DeviceBean device = new DeviceBean();
        device.setDevId("dev1");
        device.setDpsTime(Map.of("1", 1700000000123L, "2", 5L));
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        TYRCTPanelDeviceManager module = new RnPanelHost().module("panel", "TYRCTPanelDeviceManager");
        WritableArray dps = Arguments.createArray();
        dps.pushString("1");
        dps.pushString("3");
        dps.pushInt(2);
        List<ReadableMap> got = new ArrayList<>();

        module.getDpsTimeWithDevId("dev1", dps, args -> got.add((ReadableMap) args[0]));
        module.getDpsTimeWithDevId("unknown", dps, args -> got.add((ReadableMap) args[0]));

        assertEquals(Map.of("1", 1700000000123d), got.get(0).toHashMap());
        assertEquals(Map.of(), got.get(1).toHashMap());
    }
}
