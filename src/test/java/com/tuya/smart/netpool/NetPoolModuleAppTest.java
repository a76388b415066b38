package com.tuya.smart.netpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaWifiBackupInstance;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NetPoolModuleAppTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private DeviceNetInfoActivity open(String devId, boolean online, String network) {
        DeviceBean device = logInWithDevice(devId);
        device.setIsOnline(online);
        CurrentWifiInfoBean wifi = new CurrentWifiInfoBean();
        wifi.ssid = "home-ap";
        wifi.signal = -60;
        wifi.network = network;
        TuyaWifiBackupInstance.reportCurrentWifi(devId, wifi);

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://DeviceNetInfo?devId=" + devId, null, 0);
        Intent started = shadowOf(panel).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceNetInfoActivity.class, started).setup().get();
    }

    private String text(DeviceNetInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void routeShowsTheWifiTheDeviceIsOn() {
        DeviceNetInfoActivity activity = open("dev1", true, "wifi");

        assertEquals("home-ap", text(activity, R.id.tv_device_net_name));
        assertEquals("-60dbm", text(activity, R.id.tv_device_net_intensity));
        assertEquals("Device network", activity.getToolBar().getTitle().toString());
    }

    @Test
    public void loggedOutUserGetsTheLoginScreenInstead() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        TuyaHomeSdk.getUserInstance().removeUser();
        Intent route = new Intent(RuntimeEnvironment.getApplication(), DeviceNetInfoActivity.class).putExtra("devId", "dev4");
        DeviceNetInfoActivity activity = Robolectric.buildActivity(DeviceNetInfoActivity.class, route).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wiredDeviceShowsWiredNetworkWithoutStandbyRow() {
        DeviceNetInfoActivity activity = open("dev2", true, "wired");

        assertEquals("Wired network", text(activity, R.id.tv_device_net_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_standby_wrapper).getVisibility());
    }

    @Test
    public void offlineDeviceGetsTheOfflineTip() {
        open("dev3", false, "wifi");

        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
