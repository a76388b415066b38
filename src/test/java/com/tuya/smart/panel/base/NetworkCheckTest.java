package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaDeviceInstance;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

    @Before
    public void logIn() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
    }

    @After
    public void forgetSignals() {
        TuyaDeviceInstance.setWifiSignal("plug-net", null);
    }

    private static NetworkCheckActivity open(String devId, boolean online) {
        DeviceBean device = new DeviceBean();
        device.devId = devId;
        device.isOnline = online;
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkCheckActivity.start(panel, devId);
        return Robolectric.buildActivity(NetworkCheckActivity.class, Shadows.shadowOf(panel).getNextStartedActivity()).setup().get();
    }

    private static String value(NetworkCheckActivity page, int row) {
        RecyclerView list = page.findViewById(R.id.rv_recycler_net_check);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_net_check_value)).getText().toString();
    }

    @Test
    public void anOnlineDeviceWithAStrongSignalChecksGood() {
        TuyaDeviceInstance.setWifiSignal("plug-net", "-52");
        NetworkCheckActivity page = open("plug-net", true);

        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_check_result).getVisibility());
        assertEquals(page.getString(R.string.ty_dndr_good), ((TextView) page.findViewById(R.id.tv_net_state)).getText().toString());
        assertEquals(page.getString(R.string.panel_net_check_online_yes), value(page, 0));
        assertEquals("-52 dBm", value(page, 1));
    }

    @Test
    public void aWeakSignalChecksBadUntilARetryFindsItStrong() {
        TuyaDeviceInstance.setWifiSignal("plug-net", "-81");
        NetworkCheckActivity page = open("plug-net", true);
        assertEquals(page.getString(R.string.ty_dndr_bad), ((TextView) page.findViewById(R.id.tv_net_state)).getText().toString());

        TuyaDeviceInstance.setWifiSignal("plug-net", "-60");
        page.findViewById(R.id.btn_check_again).performClick();

        assertEquals(page.getString(R.string.ty_dndr_good), ((TextView) page.findViewById(R.id.tv_net_state)).getText().toString());
        assertEquals("-60 dBm", value(page, 1));
    }
}
