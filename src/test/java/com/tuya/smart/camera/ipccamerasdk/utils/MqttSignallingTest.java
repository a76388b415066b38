package com.tuya.smart.camera.ipccamerasdk.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MqttSignallingTest {

    @Test
    public void theCameraLibrarysSignalGoesToAKnownCameraOverMqttOrTheLan() {
        DeviceBean device = new DeviceBean();
        device.devId = "sig1";
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        List<JSONObject> published = TuyaHomeSdk.getCameraInstance().published;
        published.clear();

        TuyaCameraSDK.sendMessageThroughMqtt(false, "sig1", "{\"offer\":\"a\"}");
        TuyaCameraSDK.sendMessageThroughMqtt(true, "sig1", "{\"offer\":\"b\"}");
        TuyaCameraSDK.sendMessageThroughMqtt(false, "unknown", "{\"offer\":\"c\"}");

        assertEquals(2, published.size());
        assertEquals(302, published.get(0).getIntValue("protocol"));
        assertEquals("a", published.get(0).getJSONObject("data").getString("offer"));
        assertEquals(false, published.get(0).getBoolean("lan"));
        assertEquals("b", published.get(1).getJSONObject("data").getString("offer"));
        assertEquals(true, published.get(1).getBoolean("lan"));
    }
}
