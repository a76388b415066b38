package com.tuya.smart.rnplugin.tyrcttopbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYRCTTopBarTest {

    private final RnPanelHost host = new RnPanelHost();

    private Toolbar bar(Intent panelIntent, WritableMap props) throws Exception {
        Activity panel = Robolectric.buildActivity(Activity.class, panelIntent).setup().get();
        host.context.onHostResume(panel);
        return host.view(host.viewManager("panel", "TYRCTTopBar"), props);
    }

    @Test
    public void aDevicePanelIsNamedAfterItsDeviceAndTakesTheNewNameFromItsMenu() throws Exception {
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        lamp.setName("Desk lamp");
        TuyaHomeSdk.getDataInstance().addDeviceBean(lamp);
        WritableMap props = Arguments.createMap();
        props.putBoolean("showRightMenu", true);
        props.putString("title", "From JS");
        Toolbar bar = bar(new Intent().putExtra("devId", "lamp1"), props);

        assertEquals("Desk lamp", bar.getTitle());
        assertEquals(1, bar.getMenu().size());

        host.context.onActivityResult(host.context.getCurrentActivity(), 0x444, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_change_title", "Reading lamp"));
        assertEquals("Reading lamp", bar.getTitle());

        host.context.onActivityResult(host.context.getCurrentActivity(), 0x444, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_need_exit", true));
        assertTrue(host.context.getCurrentActivity().isFinishing());
    }

    @Test
    public void aPageWithNoDeviceTakesItsTitleFromJs() throws Exception {
        WritableMap props = Arguments.createMap();
        props.putString("title", "Schedules");
        props.putBoolean("showBackIcon", true);
        Toolbar bar = bar(new Intent(), props);

        assertEquals("Schedules", bar.getTitle());
        assertTrue(bar.getNavigationIcon() != null);
    }
}
