package com.tuya.smart.rnplugin.tyrctmqttmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTMqttManagerTest {

    @Test
    public void aMessageSentToThePanelDeviceComesBackOnItsProtocol() throws Exception {
        RnPanelHost host = new RnPanelHost();
        Activity panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "dev9")).setup().get();
        host.context.onHostResume(panel);
        TYRCTMqttManager module = host.module("panel", "TYRCTMqttManager");
        WritableMap message = Arguments.createMap();
        message.putString("cmd", "play");
        List<Object> answers = new ArrayList<>();

        module.receiverMqttData(5);
        module.receiverMqttData(5);
        module.sendMqttData(5, message, args -> answers.add(args[0]), args -> answers.add("error"));
        module.sendMqttData(6, message, args -> answers.add(args[0]), args -> answers.add("error"));
        host.context.onHostDestroy();
        module.sendMqttData(5, message, args -> answers.add(args[0]), args -> answers.add("error"));

        assertEquals(List.of("TY_SUCCESS", "TY_SUCCESS", "TY_SUCCESS"), answers);
        assertEquals(List.of("receiveMqttData {protocol=5.0, data={cmd=play}}"), host.events());
    }

    @Test
    public void aSendBeforeThePanelScreenAttachesLeavesLaterSendsForThePanelDevice() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTMqttManager module = host.module("panel", "TYRCTMqttManager");
        List<String> sentTo = new ArrayList<>();
        ITuyaMqttRetainChannelListener device = message -> sentTo.add(message.getDataId());
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(device);

        module.sendMqttData(5, Arguments.createMap(), args -> { }, args -> { });
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "dev9")).setup().get());
        module.sendMqttData(5, Arguments.createMap(), args -> { }, args -> { });
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(device);

        assertEquals(List.of("", "dev9"), sentTo);
    }
}
