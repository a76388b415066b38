package com.tuya.smart.rnplugin.tyrctpanelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.android.network.Business;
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

    private RnPanelHost host;

    private TYRCTPanelManager openPanel(String devId) throws Exception {
        return openPanel(devId, false);
    }

    private TYRCTPanelManager openPanel(String devId, boolean virtual) throws Exception {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName("Lamp");
        device.localKey = "0123456789abcdef";
        device.ui = "lampui_1.0";
        device.dps.put("1", false);
        device.virtual = virtual;
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        Intent intent = new Intent().putExtra("devId", devId).putExtra("ui", "lampui").putExtra("uiVERSION", "2.1").putExtra("isVDevice", virtual);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        host = new RnPanelHost();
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
    public void aVirtualDeviceTakesPublishedDps() throws Exception {
        TYRCTPanelManager module = openPanel("panelDemo", true);
        List<Object> results = new ArrayList<>();

        module.putDpData(Arguments.makeNativeMap(Map.of("command", Map.of("1", true), "option", 0)),
                args -> results.add(args[0]), args -> results.add("error " + args[0]));
        module.getDevInfo(null, args -> results.add(((ReadableMap) args[0]).toHashMap().get("isVDevice")));

        assertEquals(List.of("TY_SUCCESS", true), results);
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean("panelDemo").getDps().get("1"));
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

    @Test
    public void pairingAGatewayReportsItsSubDevicesToJs() throws Exception {
        TYRCTPanelManager module = openPanel("panelGw");
        DeviceBean sub = new DeviceBean();
        sub.setDevId("panelSub");
        sub.setName("Sensor");
        sub.setParentId("panelGw");
        TuyaHomeSdk.getDataInstance().addDeviceBean(sub);
        List<Object> errors = new ArrayList<>();

        module.activeSubDeviceWithGwId("panelGw", null, args -> errors.add("error"));
        module.activeSubDeviceWithGwId("", null, args -> errors.add("error"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error"), errors);
        assertTrue(host.events().toString(), host.events().get(0).startsWith("activatorDidReceiveDevice {"));
        assertTrue(host.events().get(0), host.events().get(0).contains("devId=panelSub") && host.events().get(0).contains("name=Sensor"));
    }

    @Test
    public void apiRequestsCarryThePanelDeviceAndFailWithoutASession() throws Exception {
        TYRCTPanelManager module = openPanel("panelDev3");
        List<Object> results = new ArrayList<>();

        module.apiRequest(Arguments.makeNativeMap(Map.of("a", "panel.test.api", "postData", Map.of("k", "v"))),
                args -> results.add(args[0]), args -> results.add(((ReadableMap) args[0]).getString("error")));
        module.apiRequest(Arguments.makeNativeMap(Map.of("v", "1.0")), args -> results.add(args[0]),
                args -> results.add(((ReadableMap) args[0]).getString("error")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Api is empty", "panel.test.api"), results);
        Map<String, Object> sent = Business.lastSent("panel.test.api");
        assertEquals("panelDev3", sent.get("devId"));
        assertEquals("v", sent.get("k"));
        assertEquals(0, sent.get("bizType"));
    }

    @Test
    public void gcjPointsInChinaShiftBackToWgsAndOthersStay() throws Exception {
        TYRCTPanelManager module = openPanel("panelDev5");
        List<ReadableMap> results = new ArrayList<>();

        module.gcj02ToWgs84Location(Arguments.makeNativeMap(Map.of("latitude", 39.90923, "longitude", 116.397428)),
                args -> results.add((ReadableMap) args[0]));
        module.gcj02ToWgs84Location(Arguments.makeNativeMap(Map.of("latitude", 48.8566, "longitude", 2.3522)),
                args -> results.add((ReadableMap) args[0]));

        assertEquals(39.90783, results.get(0).getDouble("latitude"), 0.0005);
        assertEquals(116.39118, results.get(0).getDouble("longitude"), 0.0005);
        assertEquals(48.8566, results.get(1).getDouble("latitude"), 0);
        assertEquals(2.3522, results.get(1).getDouble("longitude"), 0);
    }
}
