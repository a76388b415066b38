package com.tuya.smart.homepage.device.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.device.management.view.DeviceManagementActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {

    @Rule
    public final TestName test = new TestName();

    private HomeBean home;

    @Before
    public void logInWithAHome() {
        home = SharedSteps.logInWithAHome(test.getMethodName());
    }

    @After
    public void logOut() {
        SharedSteps.leaveHome();
    }

    private DeviceBean device(String id, String name, List<DeviceBean> list) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(name);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        list.add(device);
        return device;
    }

    private DeviceManagementActivity open(String uiBeanId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceManagementActivity.class);
        if (uiBeanId != null) {
            intent.putExtra("uiBeanId", uiBeanId);
        }
        DeviceManagementActivity page = Robolectric.buildActivity(DeviceManagementActivity.class, intent).setup().get();
        layOut(page);
        return page;
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.rlDragRecyclerView);
    }

    private static void layOut(Activity page) {
        shadowOf(Looper.getMainLooper()).idle();
        list(page).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list(page).layout(0, 0, 480, 1600);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_device_name)).getText().toString();
    }

    private static void touch(RecyclerView list, int action, View row, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(RecyclerView list, int row) {
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(row), down);
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(row), down);
    }

    private static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> ((TextView) view).getText().toString().equals(text)).findFirst().get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectedCardsAreRemovedAfterConfirming() {
        device("lamp", "Lamp", home.getDeviceList());
        device("plug", "Plug", home.getDeviceList());
        device("heater", "Heater of a friend", home.getSharedDeviceList());
        GroupBean lights = new GroupBean();
        lights.setId(7);
        lights.name = "Lights";
        TuyaHomeSdk.getDataInstance().addGroupBean(lights);
        home.getGroupList().add(lights);

        DeviceManagementActivity page = open("dev_lamp");
        RecyclerView list = list(page);
        assertEquals(3, list.getChildCount());
        assertEquals("Lamp", name(list, 0));
        assertEquals("Lights", name(list, 2));
        assertTrue(list.getChildAt(0).findViewById(R.id.v_device_selected).isSelected());
        tap(list, 2);
        layOut(page);
        assertTrue(list.getChildAt(2).findViewById(R.id.v_device_selected).isSelected());
        assertEquals("2 selected", page.getToolBar().getTitle().toString());

        page.findViewById(R.id.tvRemoveDevices).performClick();
        clickInDialog("Confirm");
        layOut(page);

        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("lamp"));
        assertNull(TuyaHomeSdk.getDataInstance().getGroupBean(7));
        assertEquals(1, list.getChildCount());
        assertEquals("Plug", name(list, 0));
        assertEquals("Device management", page.getToolBar().getTitle().toString());
        assertFalse(page.findViewById(R.id.tvRemoveDevices).isEnabled());
    }

    @Test
    public void aDraggedOrderIsSavedWhenLeavingWithSave() {
        for (int i = 1; i <= 5; i++) {
            device("d" + i, "Device " + i, home.getDeviceList());
        }
        DeviceManagementActivity page = open(null);
        RecyclerView list = list(page);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        View first = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, first, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        for (int step = 1; step <= 10; step++) {
            View target = list.getChildAt(1);
            MotionEvent move = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    first.getX() + first.getWidth() / 2f + (target.getX() - first.getX() + 20) * step / 10f,
                    first.getY() + first.getHeight() / 2f, 0);
            list.dispatchTouchEvent(move);
            move.recycle();
            layOut(page);
        }
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(1), down);
        layOut(page);
        assertEquals("Device 2", name(list, 0));

        page.onBackPressed();
        clickInDialog("Save");

        assertEquals("d2", home.getDeviceList().get(0).getDevId());
        assertEquals("d1", home.getDeviceList().get(1).getDevId());
        assertTrue(page.isFinishing());
    }
}
