package com.tuya.smart.panel.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;
import static unnamed.SharedSteps.logInWithAHome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.gateway.controller.ZigbeeControllerGroupActivity;
import com.tuya.smart.panel.group.wifi.GroupWifiDeviceListActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class GroupDevicePickTest {

    private static DeviceBean device(String devId, String productId, String parentId, String category) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.name = devId;
        device.setProductId(productId);
        device.setParentId(parentId);
        device.setCategory(category);
        return device;
    }

    /** A current home holding the devices. */
    private static void homeWith(String uid, DeviceBean... devices) {
        HomeBean home = logInWithAHome(uid);
        for (DeviceBean device : devices) {
            TuyaHomeSdk.getDataInstance().addDeviceBean(home.getHomeId(), device);
        }
    }

    @After
    public void leaveHome() {
        SharedSteps.leaveHome();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        T opened = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** Opens the screen that a panel's route starts. */
    private static <T extends Activity> T route(Class<T> screen, String url) {
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(RuntimeEnvironment.getApplication(), url, null, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_group_device_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_group_device_name)).getText()
                    + (((android.widget.CheckBox) row.findViewById(R.id.cb_group_device_check)).isChecked() ? " +" : ""));
        }
        return rows;
    }

    private static void tap(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_group_device_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static TextView toolbarText(Activity screen, String text) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar_top_view);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void aWifiGroupIsMadeOfThePickedDevicesOfTheProductAndItsMembersEdited() {
        homeWith("wifi-group-user", device("bulb-a", "bulb", null, "dj"), device("bulb-b", "bulb", null, "dj"), device("plug-c", "plug", null, "cz"));
        GroupWifiDeviceListActivity create = route(GroupDeviceListActivity.class, "tuyaSmart://group?extra_dev_id=bulb-a");
        assertEquals(Arrays.asList("bulb-a +", "bulb-b"), rows(create));

        tap(create, 1);
        toolbarText(create, "Save").performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText name = find(naming.getWindow().getDecorView(), EditText.class, null);
        assertEquals("bulb-a group", name.getText().toString());
        name.setText("Hall");
        find(naming.getWindow().getDecorView(), TextView.class, "Save").performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(create.isFinishing());
        GroupBean group = null;
        for (long id = 1001; group == null && id < 1100; id++) {
            GroupBean candidate = TuyaHomeSdk.getDataInstance().getGroupBean(id);
            group = candidate != null && "Hall".equals(candidate.getName()) ? candidate : null;
        }
        assertEquals(Arrays.asList("bulb-a", "bulb-b"), group.getDevIds());

        GroupWifiDeviceListActivity edit = open(GroupWifiDeviceListActivity.class, new Intent().putExtra("extra_group_id", group.getId()));
        assertEquals(Arrays.asList("bulb-a +", "bulb-b +"), rows(edit));
        tap(edit, 0);
        toolbarText(edit, "Save").performClick();
        assertEquals(Arrays.asList("bulb-b"), TuyaHomeSdk.getDataInstance().getGroupBean(group.getId()).getDevIds());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aControllersLocalGroupKeepsThePickedSubDevicesOfItsCategory() {
        homeWith("zigbee-group-user", device("zgw", "gateway", null, "wg2"), device("remote", "remote", "zgw", "wxkg"),
                device("lamp-1", "lamp", "zgw", "dj"), device("lamp-2", "lamp", "zgw", "dj"), device("socket", "socket", "zgw", "cz"));
        String pair = "tuyaSmart://zigbee_pair?devId=remote&localId=8001&categoryCode=dj";
        ZigbeeControllerGroupActivity pick = route(ZigbeeControllerGroupActivity.class, pair);
        assertEquals(2, rows(pick).size());
        assertTrue(rows(pick).containsAll(Arrays.asList("lamp-1", "lamp-2")));

        tap(pick, rows(pick).indexOf("lamp-2"));
        toolbarText(pick, "Done").performClick();

        assertTrue(pick.isFinishing());
        List<String> members = new ArrayList<>();
        TuyaHomeSdk.newGatewayInstance("zgw").getLocalGroupDevices("8001", new ITuyaResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                members.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("lamp-2"), members);
        assertTrue(rows(route(ZigbeeControllerGroupActivity.class, pair)).contains("lamp-2 +"));
    }
}
