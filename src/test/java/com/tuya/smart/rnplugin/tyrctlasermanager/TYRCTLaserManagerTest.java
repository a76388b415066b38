package com.tuya.smart.rnplugin.tyrctlasermanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;

import net.jpountz.lz4.LZ4Factory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYRCTLaserManagerTest {

    private final RnPanelHost host = new RnPanelHost();

    @After
    public void clearCloud() {
        TuyaHomeSdk.getSweeperInstance().clear();
    }

    @Test
    public void thePanelReachesItsSweepersCloudFilesAndLiveData() throws Exception {
        DeviceBean sweeper = new DeviceBean();
        sweeper.setDevId("robot1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(sweeper);
        TuyaHomeSdk.getSweeperInstance().putFile("robot1", "map.bin", "https://files.example/robot1/map.bin");
        TuyaHomeSdk.getSweeperInstance().putCurrentPath("robot1", "map.bin", "route.bin");
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "robot1")).setup().get());
        TYRCTLaserManager module = host.module("panel", "TYRCTLaserManager");
        List<Object> answers = new ArrayList<>();

        module.getCloudFileUrl("robot1", "map.bin", args -> answers.add(args[0]), args -> answers.add("no url"));
        module.updateCloudConfig("robot1", args -> answers.add(args[0]), args -> answers.add("error"));
        module.updateCloudConfig("robot9", args -> answers.add(args[0]), args -> answers.add(args[0]));
        module.getCloudFileUrl("robot1", "map.bin", args -> answers.add(args[0]), args -> answers.add("no url"));
        module.getSweeperCurrentPath("robot1", args -> answers.add(((ReadableMap) args[0]).toHashMap()), args -> answers.add("error"));
        module.startConnectSweeperDataChannel();
        TuyaHomeSdk.getSweeperInstance().receive(new SweeperDataBean("robot2", 0, "other.bin"));
        TuyaHomeSdk.getSweeperInstance().receive(new SweeperDataBean("robot1", 1, "route.bin"));

        assertEquals(List.of("no url", "robot1", "device robot9 does not exist", "https://files.example/robot1/map.bin",
                Map.of("mapPath", "map.bin", "routePath", "route.bin")), answers);
        assertEquals(List.of("laserMqttEventData {devId=robot1, mapType=1.0, mapPath=route.bin}"), host.events());
    }

    @Test
    public void compressedMapDataComesBackAsHexAndABadBlockFails() throws Exception {
        TYRCTLaserManager module = host.module("panel", "TYRCTLaserManager");
        byte[] raw = new byte[64];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (i % 4 == 0 ? 0xAB : 0x01);
        }
        String compressed = Base64.encodeToString(LZ4Factory.safeInstance().fastCompressor().compress(raw), Base64.DEFAULT);
        List<Object> answers = new ArrayList<>();

        module.laserDecompressLZ4(compressed, 64, args -> answers.add(args[0]), args -> answers.add("error"));
        module.laserDecompressLZ4(Base64.encodeToString(new byte[]{(byte) 0xF0, 1}, Base64.DEFAULT), 64, args -> answers.add(args[0]), args -> answers.add("error"));

        assertEquals("ab010101".repeat(16), answers.get(0));
        assertEquals("error", answers.get(1));
    }
}
