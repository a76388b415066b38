package com.tuya.smart.social.qqlogin;

import static org.junit.Assert.assertTrue;

import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PluginRegistry;
import unnamed.QQLoginHelper;

@RunWith(RobolectricTestRunner.class)
public class QQLoginPluginTest {

    @Test
    public void theAppStartRegistersTheQQLoginPlugin() {
        assertTrue(PluginRegistry.getPlugin(ITuyaQQLoginPlugin.class) instanceof QQLoginHelper);
    }
}
