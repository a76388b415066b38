package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

@RunWith(RobolectricTestRunner.class)
public class TuyaConfigurePluginTest {

    private DartExecutor dart;
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void startEngine() {
        dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
    }

    @Test
    public void dartGetsTheAppsTextsByName() {
        call("language.loadTexts", Map.of("names", new ArrayList<>(List.of("app_name", "no_such_text"))));
        call("language.loadTexts", Map.of("names", List.of("app_name")));

        assertEquals(Map.of("app_name", "Smart Home"), reply(0).get("data"));
        assertEquals("-1", reply(1).get("errorCode"));
    }

    @Test
    public void dartGetsTheDeviceInfo() {
        call("device.info", null);

        Map<?, ?> info = (Map<?, ?>) reply(0).get("data");
        assertEquals("Smart Home", info.get("appName"));
        assertEquals("unnamed.app", info.get("bundleId"));
        assertEquals(2, info.get("environment"));
    }

    @Test
    public void dartReadsAnAssetAndTheThemeAndUnknownCallsAreRefused() throws InterruptedException {
        call("pathResource.loadMainBundleResource", Map.of("path", "module_config.json"));
        call("pathResource.loadMainBundleResource", Map.of("path", "missing.json"));
        call("theme.readThemeData", null);
        call("storage2.get", null);
        call("font.loadCurrent", Map.of());
        SharedSteps.awaitReplies(replies, 5);

        assertTrue(((List<?>) ((Map<?, ?>) reply(0).get("data")).get("data")).size() > 100);
        assertEquals("get assets data failed", reply(1).get("errorMsg"));
        assertTrue(((Map<?, ?>) reply(2).get("data")).containsKey("colors"));
        assertEquals("not implemented", replies.get(3));
        assertEquals("no font file for familyName: null", reply(4).get("errorMsg"));
    }

    @Test
    public void dartKeepsValuesInTheAppsStorage() throws InterruptedException {
        call("storage.setString", Map.of("key", "name", "value", "Ann"));
        call("storage.getString", Map.of("key", "name", "defaultValue", ""));
        call("storage.getString", Map.of("key", "name"));
        call("storage.setMap", Map.of("key", "home", "value", Map.of("rooms", 2)));
        SharedSteps.awaitReplies(replies, 4);
        call("storage.getMap", Map.of("key", "home", "defaultValue", Map.of()));
        SharedSteps.awaitReplies(replies, 5);

        assertEquals("Ann", reply(1).get("data"));
        assertEquals("empty arg defaultValue", reply(2).get("errorMsg"));
        assertEquals(Map.of("rooms", 2), reply(4).get("data"));
    }

    @Test
    public void dartReadsBackTheBytesItKept() {
        call("storage.setData", Map.of("key", "blob", "value", new byte[]{1, 2}));
        call("storage.getData", Map.of("key", "blob", "defaultValue", new byte[0]));

        assertEquals(List.of((byte) 1, (byte) 2), reply(1).get("data"));
    }

    private Map<?, ?> reply(int i) {
        return (Map<?, ?>) replies.get(i);
    }

    private void call(String method, Object arguments) {
        assertTrue(dart.invokeMethod("tuya_configure", method, arguments, SharedSteps.repliesInto(replies)));
    }
}
