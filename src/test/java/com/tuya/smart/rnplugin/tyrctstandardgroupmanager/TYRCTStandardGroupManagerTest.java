package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.DataChangeEvent;

@RunWith(RobolectricTestRunner.class)
public class TYRCTStandardGroupManagerTest {

    private static DeviceBean device(String id, boolean online, String... codes) {
        Map<String, Object> dps = new HashMap<>();
        for (String code : codes) {
            dps.put(code, false);
        }
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setIsOnline(online);
        device.setDpCodes(dps);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        return device;
    }

    @Test
    public void theGroupPanelCountsAndSwitchesItsDevices() throws Exception {
        DeviceBean on = device("g1", true, "switch_led", "bright");
        DeviceBean off = device("g2", false, "switch_led");
        device("g3", true, "fan");
        GroupBean group = new GroupBean();
        group.setId(9);
        group.setDevIds(List.of("g1", "g2", "g3"));
        TuyaHomeSdk.getDataInstance().addGroupBean(group);
        RnPanelHost host = new RnPanelHost();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.<AbsPanelCallerService>getService(AbsPanelCallerService.class.getName()).goPanel(home, group, false);
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get());
        TYRCTStandardGroupManager module = host.module("panel", "TYRCTStandardGroupManager");
        List<Object> got = new ArrayList<>();
        WritableMap command = Arguments.createMap();
        command.putBoolean("switch_led", true);
        WritableMap params = Arguments.createMap();
        params.putMap("command", command);

        module.getGroupDeviceNum(args -> got.add(args[0]));
        module.getDeviceNumWithDpCode("switch_led", args -> got.add(args[0]));
        module.publishDpCodes(params, args -> got.add(args[0]), args -> got.add("error"));
        module.publishDpCodes(Arguments.createMap(), args -> got.add("ok"), args -> got.add(((ReadableMap) args[0]).toHashMap()));

        assertEquals(List.of(3, 1, "TY_SUCCESS", Map.of("error", "command")), got);
        assertEquals(true, on.getDpCodes().get("switch_led"));
        assertEquals(true, off.getDpCodes().get("switch_led"));
    }

    @Test
    public void anUnknownGroupHasNoDevicesAndGroupChangesReachJs() throws Exception {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("extra_group_id", 404L)).setup().get());
        TYRCTStandardGroupManager module = host.module("panel", "TYRCTStandardGroupManager");
        List<Object> got = new ArrayList<>();

        module.getGroupDeviceNum(args -> got.add(args[0]));
        module.getDeviceNumWithDpCode("switch_led", args -> got.add(args[0]));
        module.subscribeGroupDataChange();
        TuyaSmartSdk.getEventBus().post(new DataChangeEvent());
        host.context.onHostDestroy();
        TuyaSmartSdk.getEventBus().post(new DataChangeEvent());

        assertEquals(List.of(0, 0), got);
        assertEquals(List.of("groupDataChange null"), host.events());
    }

    @Test
    public void withNoPanelScreenTheCountsAnswerNoDevices() throws Exception {
        TYRCTStandardGroupManager module = new RnPanelHost().module("panel", "TYRCTStandardGroupManager");
        List<Object> got = new ArrayList<>();

        module.getGroupDeviceNum(args -> got.add(args[0]));
        module.getDeviceNumWithDpCode("switch_led", args -> got.add(args[0]));

        assertEquals(List.of(0, 0), got);
    }
}
