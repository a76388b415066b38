package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.logInWithAHome;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.activity.DevSyncControlActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class DeviceSyncControlTest {

    @After
    public void leaveHome() {
        SharedSteps.leaveHome();
    }

    private static void homeOf(String... plugs) {
        HomeBean home = logInWithAHome("sync-user");
        for (String id : plugs) {
            DeviceBean device = new DeviceBean();
            device.setDevId(id);
            device.name = id;
            device.setProductId(id.startsWith("plug") ? "plug" : "bulb");
            TuyaHomeSdk.getDataInstance().addDeviceBean(home.getHomeId(), device);
        }
    }

    private static DevSyncControlActivity open(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevSyncControlActivity.class).putExtra("devId", devId);
        DevSyncControlActivity screen = Robolectric.buildActivity(DevSyncControlActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Each row's devices, a chosen row marked with "*". */
    private static List<String> rows(DevSyncControlActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_ry_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView devices = list.getChildAt(i).findViewById(R.id.rv_dev_list);
            StringBuilder row = new StringBuilder(list.getChildAt(i).findViewById(R.id.iv_check).getBackground() != null ? "*" : "");
            for (int d = 0; d < devices.getChildCount(); d++) {
                row.append(((TextView) devices.getChildAt(d).findViewById(R.id.tv_dev_name)).getText()).append(' ');
            }
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static View row(DevSyncControlActivity screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.rv_ry_devices)).getChildAt(position);
    }

    private static List<List<String>> stored() {
        List<List<String>> groups = new ArrayList<>();
        TuyaHomeSdk.getDeviceMultiControlInstance().getSyncGroups(new ITuyaResultCallback<List<List<String>>>() {
            @Override
            public void onSuccess(List<List<String>> result) {
                groups.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        ShadowLooper.idleMainLooper();
        return groups;
    }

    @Test
    public void aDeviceFollowsThePickedDeviceThenItsGroupIsJoinedAndLeft() {
        homeOf("plug-a", "plug-b", "plug-c", "bulb-d");
        DevSyncControlActivity first = open("plug-a");
        assertEquals(Arrays.asList("plug-b", "plug-c"), rows(first));
        assertEquals(0.2f, first.findViewById(R.id.tv_menu_title).getAlpha(), 0);

        row(first, 1).performClick();
        assertEquals(Arrays.asList("plug-b", "*plug-c"), rows(first));
        first.findViewById(R.id.tv_menu_title).performClick();
        assertTrue(first.isFinishing());
        assertEquals(Arrays.asList(Arrays.asList("plug-c", "plug-a")), stored());

        DevSyncControlActivity second = open("plug-b");
        assertEquals(Arrays.asList("plug-c plug-a"), rows(second));
        row(second, 0).performClick();
        second.findViewById(R.id.tv_menu_title).performClick();
        assertEquals(Arrays.asList(Arrays.asList("plug-c", "plug-a", "plug-b")), stored());

        DevSyncControlActivity third = open("plug-a");
        assertEquals(Arrays.asList("*plug-c plug-b"), rows(third));
        third.findViewById(R.id.tv_clear_choose).performClick();
        third.findViewById(R.id.tv_menu_title).performClick();
        assertEquals(Arrays.asList(Arrays.asList("plug-c", "plug-b")), stored());
    }

    @Test
    public void aScreenOpenedWithoutADeviceClosesOnBack() {
        DevSyncControlActivity screen = open(null);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
