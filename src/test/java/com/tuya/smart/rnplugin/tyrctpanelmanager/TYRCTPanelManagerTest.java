package com.tuya.smart.rnplugin.tyrctpanelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYRCTPanelManagerTest {

    private TYRCTPanelManager openPanel(String devId) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName("Lamp");
        device.localKey = "0123456789abcdef";
        device.ui = "lampui_1.0";
        device.dps.put("1", false);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        Intent intent = new Intent().putExtra("devId", devId).putExtra("ui", "lampui").putExtra("uiVERSION", "2.1");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        RnPanelHost host = new RnPanelHost();
        TYRCTPanelManager module = host.module("panel", "TYRCTPanelManager");
        host.context.onHostResume(activity);
        return module;
    }

    @Test
    public void publishedDpsReachTheDeviceAndDevInfoShowsThePanelUi() throws Exception {
        TYRCTPanelManager module = openPanel("panelDev1");
        List<Object> results = new ArrayList<>();

        module.putDpData(Arguments.makeNativeMap(Map.of("command", Map.of("1", true), "option", 0)),
                args -> results.add(args[0]), args -> results.add("error " + args[0]));
        module.putDpData(Arguments.makeNativeMap(Map.of("command", Map.of(), "option", 0)),
                args -> results.add(args[0]), args -> results.add("error"));
        module.getDevInfo(null, args -> results.add(args[0]));

        assertEquals("TY_SUCCESS", results.get(0));
        assertEquals("error", results.get(1));
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean("panelDev1").getDps().get("1"));
        ReadableMap info = (ReadableMap) results.get(2);
        assertEquals("panelDev1", info.getString("devId"));
        assertEquals("lampui_2.1", info.getString("uiId"));
        assertEquals(true, info.getMap("dps").toHashMap().get("1"));
    }

    @Test
    public void textEncryptedWithTheLocalKeyDecryptsBack() throws Exception {
        TYRCTPanelManager module = openPanel("panelDev2");
        List<Object> results = new ArrayList<>();

        module.aes128EncryptedStringWithPassword("hello panel", args -> results.add(args[0]));
        module.aes128DecryptedStringWithPassword((String) results.get(0), args -> results.add(args[0]));

        assertNotEquals("hello panel", results.get(0));
        assertEquals("hello panel", results.get(1));
    }
}
