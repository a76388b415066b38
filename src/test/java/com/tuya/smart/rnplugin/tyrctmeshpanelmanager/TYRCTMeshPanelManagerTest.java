package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TYRCTMeshPanelManagerTest {

    private static TYRCTMeshPanelManager panel(String devId) throws Exception {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", devId)).setup().get());
        return host.module("panel", "TYRCTMeshPanelManager");
    }

    @Test
    public void theLocalGroupPageIsRoutedWithTheGroup() throws Exception {
        DeviceBean light = new DeviceBean();
        light.setDevId("mesh-light");
        light.setMeshId("mesh1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(light);
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        List<String> routes = new ArrayList<>();
        scheme.setRouteEventListener((code, request) -> routes.add(request.target + " " + request.extras.getString("devId")
                + " " + request.extras.getString("vendorIds") + " " + request.extras.getString("localId")));
        WritableMap group = Arguments.createMap();
        group.putString("vendorIds", "1001");
        group.putString("localId", "c001");

        panel("mesh-light").jumpToMeshLocalGroup(group, args -> routes.add("ok"), args -> routes.add("error " + args[0]));
        panel("gone").jumpToMeshLocalGroup(group, args -> routes.add("ok"), args -> routes.add("error " + args[0]));

        assertEquals(List.of("meshLocalGroup mesh-light 1001 c001", "error devicebean is not exist"), routes);
    }

    @Test
    public void aMulticastNeedsAMeshDeviceAndAHome() throws Exception {
        DeviceBean light = new DeviceBean();
        light.setDevId("mesh-light2");
        light.setMeshId("mesh1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(light);
        WritableMap dps = Arguments.createMap();
        dps.putBoolean("1", true);
        WritableMap params = Arguments.createMap();
        params.putString("localId", "c001");
        params.putString("pcc", "0101");
        params.putMap("dps", dps);
        List<Object> errors = new ArrayList<>();

        panel("plain").sigMeshMultiDpDataPublish(params, args -> errors.add("ok"), args -> errors.add(args[0]));
        panel("mesh-light2").sigMeshMultiDpDataPublish(params, args -> errors.add("ok"), args -> errors.add(args[0]));

        assertEquals(List.of("devicebean is not exist", "home is not exist"), errors);
    }
}
