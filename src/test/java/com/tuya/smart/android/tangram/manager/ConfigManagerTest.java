package com.tuya.smart.android.tangram.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.tuya.smart.android.tangram.inner.ConfigToken;
import com.tuya.smart.android.tangram.local.ConfigHeader;
import com.tuya.smart.android.tangram.local.LocalTangram;
import com.tuya.smart.android.tangram.model.ChangeType;
import com.tuya.smart.android.tangram.model.ConfigKey;
import com.tuya.smart.android.tangram.model.ConfigPath;
import com.tuya.smart.android.tangram.model.ConfigValue;
import com.tuya.smart.android.tangram.model.TangramPath;
import com.tuya.smart.android.tangram.model.TuyaJson;
import com.tuya.smart.android.tangram.api.ValueChanged;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aStoredConfigIsReadBackByPathAndKey() throws Exception {
        TangramPath path = new TangramPath(ConfigPath.parse("home:banner"), "1", "1.0", "2");
        LocalTangram local = LocalTangram.get(app);
        ConfigHeader header = local.createFileConfigHeader(path);
        header.storageConfig(TuyaJson.createByData(path, "c1", "{\"color\":\"red\"}", 0).toString());
        local.invalidHeader(path.getPath(), header);

        ConfigValue value = ConfigManager.get(app).queryConfigValue(new ConfigToken() { }, "home:banner", "color");

        assertEquals("red", value.rawData());
    }

    @Test
    public void aPathWithNoConfigGivesNothingAndIsQueuedForFetching() {
        ConfigValue value = ConfigManager.get(app).queryConfigValue(new ConfigToken() { }, "home:absent", "color");

        assertFalse(value.exist());
        assertTrue(LocalTangram.get(app).getMissMatch().contains(ConfigPath.parse("home:absent")));
    }

    @Test
    public void aPushedChangeReachesTheListenersOfItsKey() {
        ConfigManager manager = ConfigManager.get(app);
        ConfigPath path = ConfigPath.parse("home:theme");
        List<String> changes = new ArrayList<>();
        ValueChanged<String> listener = (old, now, type) -> changes.add(old.rawData() + ">" + now.rawData() + " " + type);
        manager.getPathRegister().registerValueChange(new ConfigKey(path, "color"), listener);

        manager.push(ChangeType.CHANGE, path, Map.of("color", new Pair<>(new ConfigValue("red"), new ConfigValue("blue")),
                "size", new Pair<>(ConfigValue.NONE, new ConfigValue("2"))));

        assertEquals(List.of("red>blue CHANGE"), changes);
    }
}
