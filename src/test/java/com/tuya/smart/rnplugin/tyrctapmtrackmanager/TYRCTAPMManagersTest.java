package com.tuya.smart.rnplugin.tyrctapmtrackmanager;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.rnplugin.tyrctapmeventmanager.TYRCTAPMEventManager;
import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TYRCTAPMManagersTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theTimedEventOfThePanelReachesTheStatServiceStepByStep() throws Exception {
        TYRCTAPMTrackManager module = new RnPanelHost().module("panel", "TYRCTAPMTrackManager");
        WritableMap begin = Arguments.createMap();
        begin.putString("from", "panel");
        WritableMap step = Arguments.createMap();
        step.putDouble("step", 2);
        List<Map<String, Object>> seen = new ArrayList<>();

        module.beginEvent("open_panel", begin, Arguments.createMap(), "e1");
        module.trackEvent("open_panel", step, Arguments.createMap(), "e1");
        ((StatServiceImpl) AppContextHolder.getService(StatService.class.getName()))
                .endEventWithInterceptor("e1", null, null, attr -> {
                    seen.add(attr);
                    return attr;
                });

        List<Map<String, Object>> steps = (List<Map<String, Object>>) seen.get(0).get("list");
        assertEquals("panel", steps.get(0).get("from"));
        assertEquals(2, steps.get(1).get("step"));
    }

    @Test
    public void anEventOfThePanelReachesTheStatServiceWithPlainValues() throws Exception {
        StatService registered = AppContextHolder.getService(StatService.class.getName());
        List<Object> events = new ArrayList<>();
        AppContextHolder.getServiceManager().register(StatService.class.getName(), new StatServiceImpl() {
            @Override
            public void eventStat(String eventName, Map<String, Object> infos) {
                events.add(eventName + " " + infos);
            }
        });
        try {
            TYRCTAPMEventManager module = new RnPanelHost().module("panel", "TYRCTAPMEventManager");
            WritableMap dict = Arguments.createMap();
            dict.putDouble("count", 3);
            dict.putDouble("ratio", 0.5);
            module.event("dp_click", dict);
        } finally {
            AppContextHolder.getServiceManager().register(StatService.class.getName(), registered);
        }

        assertEquals(List.of("dp_click {count=3, ratio=0.5}"), events);
    }
}
