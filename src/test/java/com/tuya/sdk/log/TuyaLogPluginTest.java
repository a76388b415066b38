package com.tuya.sdk.log;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuyaLogPluginTest {

    @Test
    public void theRegistryHandsOutOneLogPluginThatTakesEvents() {
        ITuyaLogPlugin plugin = PluginManager.service(ITuyaLogPlugin.class);

        assertTrue(plugin instanceof TuyaLogPlugin);
        assertSame(plugin, PluginManager.service(ITuyaLogPlugin.class));
        plugin.event("ssl_pinning", null);
    }
}
