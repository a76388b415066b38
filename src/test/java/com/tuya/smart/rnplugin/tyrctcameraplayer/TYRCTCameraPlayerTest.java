package com.tuya.smart.rnplugin.tyrctcameraplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CameraControl;

@RunWith(RobolectricTestRunner.class)
public class TYRCTCameraPlayerTest {

    @After
    public void release() {
        CameraControl.getInstance().release();
    }

    @Test
    public void theVideoViewStartsPreviewAndItsRockerTurnsTheCamera() throws Exception {
        TuyaSmartCameraP2PTest.addCamera("rncam1");
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean("rncam1");
        device.skills = new HashMap<>(Map.of("p2pType", 4));
        Map<String, SchemaBean> schema = new HashMap<>();
        for (String code : new String[]{"ptz_control", "ptz_stop"}) {
            SchemaBean bean = new SchemaBean();
            bean.code = code;
            schema.put(code.equals("ptz_control") ? "119" : "116", bean);
        }
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        device.productBean = new ProductBean();
        device.productBean.setSchemaInfo(info);
        CameraControl.getInstance().register(TuyaSmartCameraP2PFactory.createCameraP2P(4, "rncam1"));
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "rncam1")).setup().get());
        TYRCTCameraPlayer player = host.viewManager("camera", "TYRCTCameraPlayer");
        WritableMap props = Arguments.createMap();
        props.putInt("action", 2);

        host.view(player, props);
        player.startCameraMove("6");
        Object turning = device.getDps().get("119");
        player.onActionUP();

        assertEquals(List.of("topChange {key=preview}"), host.events());
        assertEquals("6", turning);
        assertEquals(true, device.getDps().get("116"));
    }
}
