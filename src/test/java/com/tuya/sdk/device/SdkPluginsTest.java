package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.bluetooth.BleManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkPluginsTest {

    @Test
    public void blePluginHandsTheSdkANewManagerEachTime() {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);

        assertTrue(TuyaHomeSdk.getBleManager() instanceof BleManager);
        assertNotSame(plugin.getTuyaBleManager(), plugin.getTuyaBleManager());
        assertNotNull(plugin.getTuyaBleOperator());
    }

    @Test
    public void devicePluginKeepsOneDevicePerIdAndAnswersFromTheSdkCache() {
        DeviceBean device = new DeviceBean();
        device.setDevId("plug-1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);

        assertSame(plugin.newDeviceInstance("plug-1"), plugin.newDeviceInstance("plug-1"));
        assertNotSame(plugin.newWiFiDeviceInstance("plug-1"), plugin.newWiFiDeviceInstance("plug-1"));
        assertSame(device, ModuleBusiness.INSTANCE.getDeviceBean("plug-1"));
        assertTrue(ModuleBusiness.INSTANCE.isServiceConnect());
        assertTrue(TuyaHomeSdk.newOTAInstance("plug-1") instanceof OtaImpl);
    }

    @Test
    public void devicePluginBuildsTheRunningServiceNotification() {
        Notification notification = PluginManager.service(ITuyaDevicePlugin.class).getServiceNotifaction();

        assertEquals("service", notification.getChannelId());
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).endsWith(" is running"));
    }

    @Test
    public void groupPluginSharesOneCacheAndTheSdkGroupsComeFromTheDevicePlugin() {
        ITuyaGroupPlugin plugin = PluginManager.service(ITuyaGroupPlugin.class);

        assertSame(plugin.getGroupCacheInstance(), plugin.getGroupCacheInstance());
        assertTrue(TuyaHomeSdk.newGroupInstance(7) instanceof GroupImpl);
    }
}
