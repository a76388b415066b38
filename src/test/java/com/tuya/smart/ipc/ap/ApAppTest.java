package com.tuya.smart.ipc.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.ipc.ap.activity.CameraAPActivity;
import com.tuya.smart.ipc.panelmore.PanelMoreAppTest;
import com.tuya.smart.ipc.panelmore.PanelMorePagesTest;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ApAppTest {

    private static final String STRING = "{\"type\":\"string\"}";

    private static CameraAPActivity open(String devId) {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://camera_ap_panel?extra_camera_uuid=" + devId, null, 0);
        return Robolectric.buildActivity(CameraAPActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JSONObject apMode(DeviceBean device) {
        return JSON.parseObject((String) device.dps.get("101"));
    }

    /** The phone's Wi-Fi joins the network of this name, as the platform broadcasts it. */
    private static void phoneJoins(String ssid) {
        Context context = AppContextHolder.getContext();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ActivityStack.clear();
    }

    @Test
    public void startJoinSyncAndStopTheCamerasHotspot() {
        DeviceBean device = PanelMoreAppTest.camera("ap1", new Object[][]{
                {"ipc_ap_mode", "string", STRING, "{\"ap_enable\":0,\"apssid\":\"Porch-AP\"}"},
        });
        CameraAPActivity screen = open("ap1");
        assertEquals("Porch-AP", text(screen, R.id.txt_ssid));
        ((EditText) screen.findViewById(R.id.camera_ap_password_et)).setText("hotspot-pass");

        screen.findViewById(R.id.camera_ap_action).performClick();
        assertEquals(1, apMode(device).getIntValue("ap_enable"));
        assertEquals("hotspot-pass", apMode(device).getString("appwd"));
        assertEquals("AP mode started", text(screen, R.id.camera_txt_ap_online));
        assertEquals("Connect the phone to the Wi-Fi \"Porch-AP\".", text(screen, R.id.camera_txt_ap_online_hint));
        screen.findViewById(R.id.camera_ap_action).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        phoneJoins("Home-WiFi");
        assertEquals("Switch Wi-Fi", text(screen, R.id.camera_ap_action));
        phoneJoins("Porch-AP");
        assertEquals("AP mode is on", text(screen, R.id.camera_txt_ap_online));
        PanelMorePagesTest.tapText(screen.getString(R.string.ty_confirm));
        assertEquals(1, apMode(device).getIntValue("is_ap"));

        screen.findViewById(R.id.camera_ap_action).performClick();
        assertEquals(0, apMode(device).getIntValue("ap_enable"));
        assertEquals("AP mode stopped", text(screen, R.id.camera_txt_ap_online));
        screen.findViewById(R.id.camera_ap_action).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCameraWithoutApModeOffersOnlyToGoBack() {
        PanelMoreAppTest.camera("ap2", new Object[][]{
                {"basic_flip", "bool", "{\"type\":\"bool\"}", false},
        });
        CameraAPActivity screen = open("ap2");
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.rl_ap_panel).getVisibility());

        PanelMorePagesTest.tapText(screen.getString(R.string.action_back));
        assertTrue(screen.isFinishing());
    }
}
