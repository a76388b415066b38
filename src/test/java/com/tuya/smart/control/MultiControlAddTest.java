package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithAHome;
import static unnamed.SharedSteps.openRoute;
import static unnamed.SharedSteps.switchDevice;
import static unnamed.SharedSteps.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.control.activity.DevMultiSmartDevicesActivity;
import com.tuya.smart.control.activity.PanelSmartDeviceSwitchActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class MultiControlAddTest {

    @After
    public void logOut() {
        SharedSteps.leaveHome();
    }

    private static RoomBean room(HomeBean home, long id, String name) {
        RoomBean room = new RoomBean();
        room.setRoomId(id);
        room.setName(name);
        home.getRooms().add(room);
        return room;
    }

    private static void addSwitchDevice(long homeId, RoomBean room, String devId, String... dpIds) {
        DeviceBean device = switchDevice(devId, dpIds);
        TuyaHomeSdk.getDataInstance().addDeviceBean(homeId, device);
        room.getDeviceList().add(device);
    }

    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
        return view;
    }

    /** The pager's page in view. */
    private static ViewGroup shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aSwitchOfADeviceChosenByRoomJoinsTheSwitchesMultiControl() {
        HomeBean home = logInWithAHome("multi-add-user");
        long homeId = home.getHomeId();
        RoomBean hall = room(home, 31, "Hall");
        RoomBean bedroom = room(home, 32, "Bedroom");
        room(home, 33, "Kitchen");
        addSwitchDevice(homeId, hall, "hall-dual", "1", "2");
        addSwitchDevice(homeId, hall, "hall-stair", "1");
        addSwitchDevice(homeId, bedroom, "bed-switch", "1");

        // the more page of the two-way switch → Multi-control
        DevPanelMoreActivity more = openRoute("tuyaSmart://panel_more?extra_panel_dev_id=hall-dual&extra_panel_name=Dual&extra_panel_more_panel=0", DevPanelMoreActivity.class);
        rowWithText((ViewGroup) laidOut(more.findViewById(R.id.rv_recycler_device_info)), "Multi-control").performClick();
        DevMultiLinkActivity multi = Robolectric.buildActivity(DevMultiLinkActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the first switch's add step opens the device chooser, a tab a room
        shownPage(multi.findViewById(R.id.panel_current_switch_item)).findViewById(R.id.btn_panel_switch_add).performClick();
        Intent chooserIntent = shadowOf(multi).getNextStartedActivity();
        DevMultiSmartDevicesActivity chooser = Robolectric.buildActivity(DevMultiSmartDevicesActivity.class, chooserIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager rooms = chooser.findViewById(R.id.vp_panel_room_devices);
        PagerTab tabs = null;
        List<String> tabTitles = new ArrayList<>();
        ViewGroup toolbar = chooser.findViewById(R.id.toolbar_top_view);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof PagerTab) {
                tabs = (PagerTab) toolbar.getChildAt(i);
                texts(tabs, tabTitles);
            }
        }
        assertEquals("[Hall, Bedroom, Kitchen]", tabTitles.toString());

        // a room without switch devices shows the placeholder row, which opens nothing
        tabs.getChildAt(2).performClick();
        List<String> kitchen = new ArrayList<>();
        ViewGroup kitchenList = shownPage((ViewGroup) laidOut(rooms));
        texts(kitchenList, kitchen);
        assertEquals("[No device with switches in this room]", kitchen.toString());
        kitchenList.getChildAt(0).performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());

        // the hall lists the other switch device with its room, not the device itself
        tabs.getChildAt(0).performClick();
        RecyclerView hallList = (RecyclerView) shownPage((ViewGroup) laidOut(rooms));
        assertEquals(1, hallList.getAdapter().getItemCount());
        List<String> row = new ArrayList<>();
        texts(hallList.getChildAt(0), row);
        assertEquals("hall-stair", row.get(0));
        assertEquals("Hall", row.get(1));

        // the device's switch is picked, and it now follows the first switch
        hallList.getChildAt(0).performClick();
        Intent switchIntent = shadowOf(chooser).getNextStartedActivity();
        PanelSmartDeviceSwitchActivity pick = Robolectric.buildActivity(PanelSmartDeviceSwitchActivity.class, switchIntent).setup().get();
        ((RecyclerView) laidOut(pick.findViewById(R.id.rv_recycler_device_switch_info))).getChildAt(0).performClick();
        shadowOf(chooser).receiveResult(switchIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(true, chooser.isFinishing());
        shadowOf(multi).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup group = (ViewGroup) laidOut(shownPage(multi.findViewById(R.id.panel_current_switch_item)).findViewById(R.id.rv_panel_switch_followers));
        assertEquals(2, group.getChildCount());
        assertEquals("hall-dual · switch_1 · Hall", MultiControlSwitchTest.visibleText(group.getChildAt(0)));
        assertEquals("hall-stair · switch_1 · Hall", MultiControlSwitchTest.visibleText(group.getChildAt(1)));

        // chosen again, the device already in the group is shown but cannot be picked
        shownPage(multi.findViewById(R.id.panel_current_switch_item)).findViewById(R.id.btn_panel_switch_add).performClick();
        DevMultiSmartDevicesActivity again = Robolectric.buildActivity(DevMultiSmartDevicesActivity.class, shadowOf(multi).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hallAgain = (RecyclerView) shownPage((ViewGroup) laidOut(again.findViewById(R.id.vp_panel_room_devices)));
        hallAgain.getChildAt(0).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
