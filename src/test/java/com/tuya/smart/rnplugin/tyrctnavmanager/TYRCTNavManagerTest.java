package com.tuya.smart.rnplugin.tyrctnavmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTNavManagerTest {

    private static RnPanelHost panel(String devId) {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", devId)).setup().get());
        return host;
    }

    @Test
    public void aBroadcastReachesThePanelsRegisteredUnderItsId() throws Exception {
        RnPanelHost lamp = panel("lamp");
        RnPanelHost plug = panel("plug");
        TYRCTNavManager lampNav = lamp.module("panel", "TYRCTNavManager");
        TYRCTNavManager plugNav = plug.module("panel", "TYRCTNavManager");
        lampNav.broadcastReceiverRegister("scene");
        plugNav.broadcastReceiverRegister("other");
        WritableMap data = Arguments.createMap();
        data.putString("mode", "night");

        plugNav.broadcastMessage("scene", data);
        lamp.context.onHostDestroy();
        plug.context.onHostDestroy();
        plugNav.broadcastMessage("scene", data);

        assertEquals(List.of("receiveBroadcast {mode=night}"), lamp.events());
        assertEquals(List.of(), plug.events());
    }

    @Test
    public void theCloudsUiVersionIsKeptForTheNextOpening() throws Exception {
        ProductBean.UiInfo ui = new ProductBean.UiInfo();
        ui.setType("RN");
        ui.setPhase("release");
        ProductBean product = new ProductBean();
        product.setUiInfo(ui);
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp2");
        lamp.setProductBean(product);
        TuyaHomeSdk.getDataInstance().addDeviceBean(lamp);
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer("s.m.ui.upgrade", "{\"version\":\"1.4.0\"}");
        TYRCTNavManager nav = panel("lamp2").module("panel", "TYRCTNavManager");

        nav.pushWithUIID("ui7", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1.4.0", PreferencesUtil.getString("ui7"));
    }
}
