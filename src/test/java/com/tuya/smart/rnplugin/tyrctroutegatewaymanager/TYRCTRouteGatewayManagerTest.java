package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTRouteGatewayManagerTest {

    private static MqttMessageBean reply(String devId, String data) {
        return new MqttMessageBean(65, devId, JSON.parseObject("{\"data\":" + data + "}"));
    }

    @Test
    public void theGatewaysAnswersReachJs() throws Exception {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "gw1")).setup().get());
        TYRCTRouteGatewayManager module = host.module("panel", "TYRCTRouteGatewayManager");

        module.queryRouteDeviceList("wired");
        module.onMessageReceived(reply("gw1", "{\"reqType\":\"wired\",\"macList\":[{\"mac\":\"AA:BB:CC:00:11:22\",\"name\":\"TV\"}]}"));
        module.onMessageReceived(reply("gw2", "{\"reqType\":\"wired\",\"macList\":[{\"mac\":\"01\",\"name\":\"x\"}]}"));
        module.onMessageReceived(reply("gw1", "{\"reqType\":\"wired\",\"macList\":[]}"));
        module.onMessageReceived(reply("gw1", "{\"reqType\":\"password\",\"password\":\"secret\"}"));

        assertEquals(List.of("deviceListEvent {data=[{name=TV, type=1, mac=aabbcc001122}]}",
                "RoutePasswordEvent {data={password=secret, reqType=password}}"), host.events());
    }

    @Test
    public void aPasswordChangeGoesToTheGatewayOverMqtt() throws Exception {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "gw1")).setup().get());
        TYRCTRouteGatewayManager module = host.module("panel", "TYRCTRouteGatewayManager");
        com.tuya.smart.home.sdk.TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(
                bean -> host.context.getJSModule(com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("sent " + bean.getProtocol() + " " + bean.getDataId(), bean.getData().getJSONObject("data").toString()));
        WritableMap params = Arguments.createMap();
        params.putString("password", "new");

        module.queryOrChangeRoutePassword(params);

        assertEquals(List.of("sent 64 gw1 {\"password\":\"new\"}"), host.events());
    }
}
