package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.find;
import static unnamed.SharedSteps.logInWithDevice;
import static unnamed.SharedSteps.openRoute;
import static unnamed.SharedSteps.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DevPanelMoreTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /** Logs in as the admin of the current home, whose living room holds the lamp. */
    private static DevPanelMoreActivity openMorePage(String devId) {
        return openMorePage(devId, false);
    }

    private static DevPanelMoreActivity openMorePage(String devId, boolean shared) {
        DeviceBean lamp = logInWithDevice(devId);
        lamp.isShare = shared;
        lamp.name = "Desk lamp";
        RoomBean living = new RoomBean();
        living.setRoomId(7);
        living.setName("Living room");
        living.getDeviceList().add(lamp);
        HomeBean home = new HomeBean();
        home.setAdmin(true);
        home.getRooms().add(living);
        AbsFamilyService family = AppContextHolder.findServiceByName(AbsFamilyService.class.getName());
        TuyaHomeSdk.getDataInstance().addHomeBean(family.getCurrentHomeId(), home);

        return openRoute("tuyaSmart://panel_more?extra_panel_dev_id=" + devId + "&extra_panel_name=Desk%20lamp&extra_panel_more_panel=0", DevPanelMoreActivity.class);
    }

    private static RecyclerView rows(Activity page) {
        return rows(page, R.id.rv_recycler_device_info);
    }

    private static RecyclerView rows(Activity page, int listId) {
        RecyclerView list = page.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** The row (or dialog part) whose text is the given one. */

    private static View row(Activity page, int titleRes) {
        RecyclerView list = rows(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), page.getString(titleRes)) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + page.getString(titleRes));
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRenamedDeviceKeepsItsNewNameAndTellsThePanel() {
        DevPanelMoreActivity page = openMorePage("lamp-rename");
        List<String> before = new ArrayList<>();
        texts(row(page, R.string.rename), before);
        assertTrue(before.toString(), before.contains("Desk lamp"));

        row(page, R.string.rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        edit(dialog.getWindow().getDecorView()).setText("Reading lamp");
        find(dialog.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Reading lamp", TuyaHomeSdk.getDataInstance().getDeviceBean("lamp-rename").getName());
        List<String> shown = new ArrayList<>();
        texts(row(page, R.string.rename), shown);
        assertTrue(shown.toString(), shown.contains("Reading lamp"));
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertEquals("Reading lamp", Shadows.shadowOf(page).getResultIntent().getStringExtra(PanelMorePresenter.EXTRA_RESULT_CHANGE_TITLE));
    }

    @Test
    public void aRemovedDeviceLeavesTheHomeAndClosesItsPanel() {
        DevPanelMoreActivity page = openMorePage("lamp-remove");

        row(page, R.string.panel_more_remove).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ty_remove_binding)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        texts(confirm.getWindow().getDecorView(), shown);
        find(confirm.getWindow().getDecorView(), shown.get(shown.size() - 1)).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("lamp-remove"));
        assertTrue(page.isFinishing());
        assertTrue(Shadows.shadowOf(page).getResultIntent().getBooleanExtra(PanelMorePresenter.EXTRA_RESULT_NEED_EXIT, false));
    }
    @Test
    public void theInfoRowShowsTheDevicesIdToCopy() {
        DevPanelMoreActivity page = openMorePage("lamp-info");

        row(page, R.string.panel_more_dev_info).performClick();
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        DevInfoActivity info = Robolectric.buildActivity(DevInfoActivity.class, started).setup().get();
        RecyclerView list = rows(info, R.id.rv_dev_info);
        assertEquals("lamp-info", ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_sub_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_list_operation).performClick();

        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lamp-info", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aRoomPickedFromTheMorePageMovesTheDevice() {
        DevPanelMoreActivity page = openMorePage("lamp-move");
        RoomBean kitchen = new RoomBean();
        kitchen.setRoomId(8);
        kitchen.setName("Kitchen");
        AbsFamilyService family = AppContextHolder.findServiceByName(AbsFamilyService.class.getName());
        TuyaHomeSdk.getDataInstance().getHomeBean(family.getCurrentHomeId()).getRooms().add(kitchen);
        List<String> before = new ArrayList<>();
        texts(row(page, R.string.panel_more_position), before);
        assertTrue(before.toString(), before.contains("Living room"));

        row(page, R.string.panel_more_position).performClick();
        Intent started = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        ConfigPositionActivity rooms = Robolectric.buildActivity(ConfigPositionActivity.class, started).setup().get();
        rows(rooms, R.id.rv_room_list).getChildAt(1).performClick();
        find(rooms.getToolBar(), rooms.getString(R.string.save)).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Kitchen", TuyaHomeSdk.getDataInstance().getDeviceRoomBean("lamp-move").getName());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(rooms).getResultCode());
        List<String> shown = new ArrayList<>();
        texts(row(page, R.string.panel_more_position), shown);
        assertTrue(shown.toString(), shown.contains("Kitchen"));
    }

    @Test
    public void theOfflineReminderSwitchTurnsBackWhenTheCloudRefuses() {
        DevPanelMoreActivity page = openMorePage("lamp-remind");

        CompoundButton reminder = (CompoundButton) row(page, R.string.panel_more_offline_remind);
        reminder.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, Business.lastSent("tuya.m.device.offline.remind.update").get("isOn"));
        assertFalse(reminder.isChecked());
    }

    @Test
    public void theBaseInfoPageRenamesTheDevice() {
        DevPanelMoreActivity page = openMorePage("lamp-base");

        rows(page).getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        DevBaseInfoActivity base = Robolectric.buildActivity(DevBaseInfoActivity.class, started).setup().get();
        rows(base, R.id.rv_dev_info).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        edit(dialog.getWindow().getDecorView()).setText("Floor lamp");
        find(dialog.getWindow().getDecorView(), base.getString(R.string.save)).performClick();

        assertEquals("Floor lamp", TuyaHomeSdk.getDataInstance().getDeviceBean("lamp-base").getName());
        assertEquals("Floor lamp", ((TextView) rows(base, R.id.rv_dev_info).getChildAt(1).findViewById(R.id.tv_panel_dev_base_info_subtitle_tv)).getText().toString());
    }

    @Test
    public void aSharedDeviceShowsWhoSharedItAndCanBeLeft() {
        Business.putAnswer("tuya.m.device.share.info", "{\"name\":\"Bob\",\"mobile\":\"555-0100\"}");
        try {
            DevPanelMoreActivity page = openMorePage("lamp-shared", true);

            List<String> shown = new ArrayList<>();
            texts(row(page, R.string.panel_more_shared_by), shown);
            assertTrue(shown.toString(), shown.contains("Bob 555-0100"));
            row(page, R.string.panel_more_remove_share).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            List<String> buttons = new ArrayList<>();
            texts(confirm.getWindow().getDecorView(), buttons);
            find(confirm.getWindow().getDecorView(), buttons.get(buttons.size() - 1)).performClick();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

            assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("lamp-shared"));
            assertTrue(page.isFinishing());
        } finally {
            Business.clearAnswers();
        }
    }

    @Test
    public void anEmptyNameIsRefusedAndKeepsTheOldOne() {
        DevPanelMoreActivity page = openMorePage("lamp-empty");

        row(page, R.string.rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        edit(dialog.getWindow().getDecorView()).setText("");
        find(dialog.getWindow().getDecorView(), page.getString(R.string.save)).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Desk lamp", TuyaHomeSdk.getDataInstance().getDeviceBean("lamp-empty").getName());
        assertEquals(page.getString(R.string.device_name_is_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingABleDeviceForUpdatesUpgradesItsNewFirmware() {
        DevPanelMoreActivity page = openMorePage("lamp-ble");
        TuyaHomeSdk.getDataInstance().getDeviceBean("lamp-ble").ability = 5;
        UpgradeInfoBean main = new UpgradeInfoBean();
        main.setUpgradeStatus(1);
        TuyaHomeSdk.getDataInstance().setUpgradeInfo("lamp-ble", Collections.singletonList(main));

        row(page, R.string.panel_more_check_update).performClick();

        assertEquals(0, main.getUpgradeStatus());
    }
}
