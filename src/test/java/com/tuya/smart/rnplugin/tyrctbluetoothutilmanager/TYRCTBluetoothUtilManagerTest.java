package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTBluetoothUtilManagerTest {

    @Test
    public void thePanelReadsAndFollowsTheBluetoothStateAndOpensTheAppSettings() throws Exception {
        RnPanelHost host = new RnPanelHost();
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(panel);
        TYRCTBluetoothUtilManager module = host.module("panel", "TYRCTBluetoothUtilManager");
        List<Boolean> states = new ArrayList<>();

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        module.getBluetoothState(args -> states.add(((ReadableMap) args[0]).getBoolean("state")));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        module.getBluetoothState(args -> states.add(((ReadableMap) args[0]).getBoolean("state")));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        module.onCatalystInstanceDestroy();
        module.jumpToAppSettings();

        assertEquals(List.of(true, false), states);
        assertEquals(List.of("bluetoothStateChanged {state=true}"), host.events());
        Intent settings = shadowOf(panel).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + panel.getPackageName(), settings.getDataString());
    }
}
