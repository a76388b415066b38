package com.tuya.smart.rnplugin.tyrctscenepanelmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.impl.TYRCTScenePanelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYRCTScenePanelManagerTest {

    private final RnPanelHost host = new RnPanelHost();

    @After
    public void clearCloud() {
        TuyaHomeSdk.getSceneManagerInstance().clear();
    }

    private static SceneBean scene(String id, String name, String devId) {
        SceneBean scene = new SceneBean();
        scene.setId(id);
        scene.setName(name);
        scene.getDevIds().add(devId);
        TuyaHomeSdk.getSceneManagerInstance().putScene(scene);
        return scene;
    }

    private static SceneLogResBean.SceneLog log(String eventId, String sceneId, long time, String devId) {
        SceneLogResBean.SceneLog log = new SceneLogResBean.SceneLog();
        log.setEventId(eventId);
        log.setSceneId(sceneId);
        log.setSceneName("Night");
        log.setExecTime(time);
        log.setExecResult("success");
        log.getDevIds().add(devId);
        TuyaHomeSdk.getSceneManagerInstance().putLog(log);
        return log;
    }

    @Test
    public void thePanelListsTheDevicesScenesAndSwitchesAnAutomation() throws Exception {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        TYRCTScenePanelManager module = host.module("panel", "TYRCTScenePanelManager");
        host.context.onHostResume(panel);
        scene("s1", "Night", "lamp");
        scene("s2", "Away", "plug");
        List<Object> answers = new ArrayList<>();

        module.getSceneAndAuto("lamp", args -> answers.add(((ReadableArray) args[0]).toArrayList()), args -> answers.add("error"));
        module.getSceneAndAuto("", args -> answers.add("ok"), args -> answers.add("no device"));
        module.enableScene("s1", false, args -> answers.add("disabled"), args -> answers.add("error"));
        module.getAutoStatus("s1", args -> answers.add(((ReadableMap) args[0]).toHashMap()), args -> answers.add("error"));
        module.enableScene("s9", true, args -> answers.add("enabled"), args -> answers.add(((ReadableMap) args[0]).getString("error")));
        module.getAutoStatus("s9", args -> answers.add("found"), args -> answers.add("unknown"));

        assertEquals(List.of(List.of(Map.of("id", "s1", "name", "Night", "enabled", true)), "no device", "disabled",
                Map.of("id", "s1", "enabled", false), "scene s9 does not exist", "unknown"), answers);
    }

    @Test
    public void theLogsComeNewestFirstPageByPageWithTheirSteps() throws Exception {
        TYRCTScenePanelManager module = host.module("panel", "TYRCTScenePanelManager");
        log("e1", "s1", 1000, "lamp").getDetails().add(new SceneLogDetailBean("Lamp", "ok"));
        log("e2", "s1", 2000, "plug");
        log("e3", "s1", 3000, "lamp");
        log("e4", "s1", 9000, "lamp");
        List<Object> answers = new ArrayList<>();
        WritableMap page = Arguments.createMap();
        page.putDouble("startTime", 500);
        page.putDouble("endTime", 5000);
        page.putInt("size", 2);
        page.putString("lastId", "e3");
        page.putDouble("lastRecordTime", 0);

        module.getSceneLog(page, args -> answers.add(ids(args[0])), args -> answers.add("error"));
        page.putString("devId", "lamp");
        page.putString("lastId", null);
        module.getDeviceLog(page, args -> answers.add(ids(args[0])), args -> answers.add("error"));
        WritableMap detail = Arguments.createMap();
        detail.putString("sceneId", "s1");
        detail.putDouble("startTime", 0);
        detail.putDouble("endTime", 1500);
        detail.putInt("returnType", 0);
        module.getLogDetail(detail, args -> answers.add(((ReadableArray) args[0]).toArrayList()), args -> answers.add("error"));

        assertEquals(List.of(List.of("e2", "e1"), List.of("e3", "e1"),
                List.of(Map.of("actionEntityName", "Lamp", "execStatus", "ok"))), answers);
    }

    private static List<Object> ids(Object result) {
        List<Object> ids = new ArrayList<>();
        for (Object log : ((ReadableMap) result).getArray("datas").toArrayList()) {
            ids.add(((Map<?, ?>) log).get("eventId"));
        }
        return ids;
    }

    @Test
    public void aTaskPageOpenedFromASceneGetsItsExtrasBack() throws Exception {
        Bundle transmission = new Bundle();
        transmission.putInt("taskPosition", 2);
        transmission.putString("executorProperty", "{\"1\":true}");
        Activity panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("panel_transmission", transmission)).setup().get();
        host.context.onHostResume(panel);
        TYRCTScenePanelManager module = host.module("panel", "TYRCTScenePanelManager");
        List<Object> answers = new ArrayList<>();

        module.getInititalExtraInfo(args -> answers.add(((ReadableMap) args[0]).toHashMap()), args -> answers.add("error"));

        assertEquals(List.of(Map.of("taskPosition", 2.0, "executorProperty", Map.of("1", true))), answers);
    }
}
