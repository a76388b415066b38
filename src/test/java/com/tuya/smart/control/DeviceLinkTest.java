package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;
import static unnamed.SharedSteps.logInWithAHome;
import static unnamed.SharedSteps.switchDevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.activity.ChooseLinkActivity;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.SettingLinkActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    @After
    public void leaveHome() {
        SharedSteps.leaveHome();
    }

    private static void home() {
        HomeBean home = logInWithAHome("link-user");
        DeviceBean panel = switchDevice("panel-sw", "1", "2");
        panel.dpName = new HashMap<>(Map.of("2", "Hall"));
        TuyaHomeSdk.getDataInstance().addDeviceBean(home.getHomeId(), panel);
        for (String id : new String[]{"lamp-x", "lamp-y"}) {
            DeviceBean device = new DeviceBean();
            device.setDevId(id);
            device.name = id;
            TuyaHomeSdk.getDataInstance().addDeviceBean(home.getHomeId(), device);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    private static List<View> rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row's own view (inside its swipe layout), the one a tap on the row reaches. */
    private static View rowContent(View row) {
        View name = row.findViewById(R.id.tv_dev_name);
        while (!name.hasOnClickListeners()) {
            name = (View) name.getParent();
        }
        return name;
    }

    private static Intent done(Activity screen) {
        ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void aDeviceIsLinkedMountedOnASwitchAndUnlinked() {
        home();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DevLinkActivity.start(host, "panel-sw");
        DevLinkActivity links = open(DevLinkActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(View.VISIBLE, links.findViewById(R.id.rl_link_empty).getVisibility());

        links.findViewById(R.id.tv_btn_add_link).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(links).getNextStartedActivityForResult();
        ChooseLinkActivity chooser = open(ChooseLinkActivity.class, choose.intent);
        List<View> offered = rows(chooser, R.id.rv_dev_list);
        assertEquals(Arrays.asList("lamp-x", "lamp-y"), Arrays.asList(text(offered.get(0), R.id.tv_dev_name), text(offered.get(1), R.id.tv_dev_name)));
        offered.get(1).performClick();
        links.onActivityResult(choose.requestCode, Activity.RESULT_OK, done(chooser));
        ShadowLooper.idleMainLooper();

        // The first row is the device's header; the link rows follow.
        List<View> linked = rows(links, R.id.rv_link_list);
        assertEquals(2, linked.size());
        assertEquals("lamp-y", text(linked.get(1), R.id.tv_dev_name));

        rowContent(linked.get(1)).performClick();
        ShadowActivity.IntentForResult setting = shadowOf(links).getNextStartedActivityForResult();
        SettingLinkActivity mount = open(SettingLinkActivity.class, setting.intent);
        List<View> switches = rows(mount, R.id.rv_dev_list);
        assertEquals("Hall", text(switches.get(1), R.id.tv_dev_name));
        switches.get(1).performClick();
        links.onActivityResult(setting.requestCode, Activity.RESULT_OK, done(mount));
        ShadowLooper.idleMainLooper();
        assertEquals("Hall", text(rows(links, R.id.rv_link_list).get(1), R.id.tv_dev_room));

        find(rows(links, R.id.rv_link_list).get(1), "Delete").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, links.findViewById(R.id.rl_link_empty).getVisibility());
    }
}
