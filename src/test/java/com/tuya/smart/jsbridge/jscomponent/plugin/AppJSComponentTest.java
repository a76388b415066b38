package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.JsContext;

@RunWith(RobolectricTestRunner.class)
public class AppJSComponentTest {

    @Test
    public void thePageLearnsWhichAppHostsItAndItsScheme() {
        AppJSComponent app = new AppJSComponent(new JsContext(RuntimeEnvironment.getApplication()));

        Map<?, ?> info = (Map<?, ?>) app.getInfo(null).getData();
        assertEquals("unnamed.app", info.get("bundleId"));
        assertEquals("android", info.get("platform"));
        assertEquals("tuyaSmart", app.getScheme(null).getData());
    }
}
