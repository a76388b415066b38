package com.tuya.smart.flutter.tuya_core_kit.bridge;

import static org.junit.Assert.assertEquals;
import static unnamed.SharedSteps.repliesInto;
import static unnamed.SharedSteps.sendLoginEvent;

import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import unnamed.ApiCall;
import unnamed.EventChannelManager;

@RunWith(RobolectricTestRunner.class)
public class EventBridgeTest {

    private final List<Object> replies = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    @Test
    public void flutterHearsLoginsOnlyWhileItListens() {
        DartExecutor dart = new DartExecutor();
        EventChannelManager.getChannel("flutter_broadcaster")
                .attachToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), dart));
        dart.listen("flutter_broadcaster", "flutter_broadcaster", new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void endOfStream() {
            }
        });
        Map<String, InnerBridgeCall> bridges = new HashMap<>();
        EventBridge.addBridges(bridges);
        ApiCall userEvents = new ApiCall(Map.of("name", "global_user_event"));

        bridges.get("event").call(new String[]{"event"}, userEvents, result());
        sendLoginEvent(true);
        bridges.get("event").call(new String[]{"event", "addEventListener"}, userEvents, result());
        sendLoginEvent(true);
        bridges.get("event").call(new String[]{"event", "removeEventListener"}, userEvents, result());
        sendLoginEvent(false);
        dart.cancel("flutter_broadcaster", "flutter_broadcaster");

        assertEquals("-2", ((Map<?, ?>) replies.get(0)).get("errorCode"));
        assertEquals(true, ((Map<?, ?>) replies.get(1)).get("success"));
        assertEquals(List.of(Map.of("action", "global_user_event", "data", true)), events);
    }

    private MethodChannel.Result result() {
        return repliesInto(replies);
    }
}
