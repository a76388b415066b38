package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

@RunWith(RobolectricTestRunner.class)
public class EventChannelManagerTest {

    @Test
    public void eventsReachDartOnlyWhileItListensToTheNamedChannel() {
        DartExecutor dart = new DartExecutor();
        EventChannelHandler handler = EventChannelManager.getChannel("flutter_broadcaster");
        handler.attachToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), dart));
        List<Object> events = new ArrayList<>();
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void endOfStream() {
                events.add("end");
            }
        };

        assertSame(handler, EventChannelManager.getChannel("flutter_broadcaster"));
        assertFalse(handler.sendEvent(Map.of("login", true)));
        dart.listen("flutter_broadcaster", "another_event", sink);
        assertFalse(handler.sendEvent(Map.of("login", true)));
        dart.listen("flutter_broadcaster", "flutter_broadcaster", sink);
        assertTrue(handler.sendEvent(Map.of("login", true)));
        handler.endOfStream();

        assertEquals(List.of(Map.of("login", true), "end"), events);
    }
}
