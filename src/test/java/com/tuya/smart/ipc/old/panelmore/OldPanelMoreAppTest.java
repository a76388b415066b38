package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.SettingBellChimeActivity;
import com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.tuya.smart.ipc.old.panelmore.activity.StorageCardActivity;
import com.tuya.smart.ipc.old.panelmore.activity.TalkModeActivity;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.PanelMoreAppTest;
import com.tuya.smart.ipc.panelmore.PanelMorePagesTest;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.ItemFactory;
import unnamed.ItemTag;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class OldPanelMoreAppTest {

    private static DeviceBean camera(String devId) {
        return PanelMoreAppTest.camera(devId, new Object[][]{
                {"basic_indicator", "bool", "{\"type\":\"bool\"}", true},
                {"pir_switch", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\",\"3\"]}", "2"},
                {"motion_tracking", "bool", "{\"type\":\"bool\"}", false},
                {"motion_switch", "bool", "{\"type\":\"bool\"}", true},
                {"motion_sensitivity", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}", "0"},
                {"ipc_talkmode", "enum", "{\"type\":\"enum\",\"range\":[\"1\",\"2\"]}", "1"},
        });
    }

    private <T extends Activity> T open(Class<T> screen, String url) {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, url, null, 0);
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static ItemFactory.Item row(BaseOldPanelSettingActivity activity, String id) {
        for (IDisplayableItem item : activity.getItems()) {
            if (item instanceof ItemFactory.Item && id.equals(((ItemFactory.Item) item).getId())) {
                return (ItemFactory.Item) item;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().loginSuccess(null);
        ActivityStack.clear();
    }

    @Test
    public void oldHubSetsPirAndTrackingThroughItsDialogs() {
        DeviceBean device = camera("old1");
        CameraSettingActivity hub = open(CameraSettingActivity.class, "tuyaSmart://camera_old_panel_more?extra_camera_uuid=old1");
        assertEquals("Medium", row(hub, "pir_switch").getDetail());
        assertEquals(ItemTag.TagType.SWITCH_ON, row(hub, "basic_indicator").getTag());

        hub.onItemClick("pir_switch");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment pir = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("pir_dialog");
        NumberPicker picker = pir.getDialog().findViewById(R.id.np_pir);
        assertEquals(2, picker.getValue());
        hub.onItemClick("motion_tracking");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tracking = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("motion_tracking_dialog");
        tracking.getDialog().findViewById(R.id.btn_motion_tracking_open).performClick();

        assertEquals(true, device.dps.get("103"));
        assertEquals("On", row(hub, "motion_tracking").getDetail());
    }

    @Test
    public void oldMotionMonitorSwitchesDetectionOff() {
        DeviceBean device = camera("old2");
        MotionMonitorActivity monitor = open(MotionMonitorActivity.class, "tuyaSmart://camera_old_motion_monitor?extra_camera_uuid=old2");
        assertEquals("Low", row(monitor, "motion_sensitivity").getDetail());

        monitor.onItemSwitch("motion_switch", false);

        assertEquals(false, device.dps.get("104"));
        assertNull(row(monitor, "motion_sensitivity"));
    }

    @Test
    public void oldTalkModeSwitchingTheModeOffChoosesTheOther() {
        DeviceBean device = camera("old3");
        TalkModeActivity talk = Robolectric.buildActivity(TalkModeActivity.class,
                TalkModeActivity.newIntent("old3", AppContextHolder.getContext())).setup().get();
        assertEquals(ItemTag.TagType.SWITCH_ON, row(talk, "1").getTag());

        talk.onItemSwitch("1", false);

        assertEquals("2", device.dps.get("106"));
        assertTrue(row(talk, "2").getTag() == ItemTag.TagType.SWITCH_ON);
    }

    @Test
    public void oldBatteryPageSendsThePickedThreshold() {
        DeviceBean device = PanelMoreAppTest.camera("old4", new Object[][]{
                {"wireless_lowpower", "value", "{\"type\":\"value\",\"min\":10,\"max\":50,\"unit\":\"%\"}", 20},
        });
        CameraElectricActivity battery = Robolectric.buildActivity(CameraElectricActivity.class,
                CameraElectricActivity.newIntent("old4", AppContextHolder.getContext())).setup().get();

        battery.onItemClick("ELECTRIC_LOW_POWER_TIP");
        PanelMorePagesTest.pick(battery, "lowPowerTipDialog", R.id.np_electric_low_power, 15);
        PanelMorePagesTest.tap(battery, "lowPowerTipDialog", R.id.btn_confirm_low_power_tip);

        assertEquals(15, device.dps.get("101"));
        assertEquals("15%", row(battery, "ELECTRIC_LOW_POWER_TIP").getDetail());
    }

    @Test
    public void oldFeatureListChecksAFeature() {
        DeviceBean device = camera("old5");
        CameraFunctionActivity features = Robolectric.buildActivity(CameraFunctionActivity.class,
                CameraFunctionActivity.newIntent("old5", AppContextHolder.getContext())).setup().get();
        assertEquals(ItemTag.TagType.CHECKED, row(features, "basic_indicator").getTag());

        features.onItemCheck("basic_indicator", false);

        assertEquals(false, device.dps.get("101"));
        assertEquals(ItemTag.TagType.UNCHECKED, row(features, "basic_indicator").getTag());
    }

    @Test
    public void oldStorageCardOffersToFormatAnAbnormalCard() {
        DeviceBean device = PanelMoreAppTest.camera("old6", new Object[][]{
                {"sd_status", "enum", "{\"type\":\"enum\",\"range\":[\"1\",\"2\"]}", 2},
                {"sd_format", "bool", "{\"type\":\"bool\"}", false},
        });
        StorageCardActivity card = Robolectric.buildActivity(StorageCardActivity.class,
                StorageCardActivity.newIntent("old6", AppContextHolder.getContext())).setup().get();

        PanelMorePagesTest.tapText("Confirm");

        assertEquals(true, device.dps.get("102"));
        android.app.Dialog formatting = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(formatting.isShowing());
        assertEquals("Formatting…", ((android.widget.TextView) formatting.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void oldInfoPageOpensFromTheHubWithOwnerAndAddress() {
        camera("old7");
        User user = new User();
        user.setUsername("ann");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Business.putAnswer("tuya.m.device.get", "{\"ip\":\"198.51.100.4\"}");
        CameraSettingActivity hub = open(CameraSettingActivity.class, "tuyaSmart://camera_old_panel_more?extra_camera_uuid=old7");
        hub.onItemClick("info");
        Intent page = shadowOf(hub).getNextStartedActivityForResult().intent;

        CameraInfoActivity info = Robolectric.buildActivity(CameraInfoActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ann", ((ItemFactory.Item) info.getItems().get(1)).getDetail());
        assertEquals("198.51.100.4", ((ItemFactory.Item) info.getItems().get(2)).getDetail());
        assertEquals("old7", ((ItemFactory.Item) info.getItems().get(3)).getDetail());
    }

    @Test
    public void oldRingPageListsThePairedRingUntilItIsSwitchedOff() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        DeviceBean device = PanelMoreAppTest.camera("old8", new Object[][]{
                {"doorbell_ring_exist", "bool", "{\"type\":\"bool\"}", false},
        });
        CameraDoorBellRingActivity ring = Robolectric.buildActivity(CameraDoorBellRingActivity.class,
                CameraDoorBellRingActivity.newIntent("old8", AppContextHolder.getContext())).setup().get();
        android.view.View rings = ring.findViewById(R.id.rv_ring);
        assertEquals(android.view.View.GONE, rings.getVisibility());

        ring.findViewById(R.id.btn_do_match_ring).performClick();
        assertEquals(true, device.dps.get("101"));
        assertEquals(android.view.View.VISIBLE, rings.getVisibility());

        ring.onItemSwitch("doorbell_ring_exist", false);
        assertEquals(android.view.View.GONE, rings.getVisibility());
        assertTrue(!ring.isFinishing());
    }

    @Test
    public void oldChimePageChoosesTheChimeAndStepsItsRunTime() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        DeviceBean device = PanelMoreAppTest.camera("old9", new Object[][]{
                {"chime_settings", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}", "0"},
                {"chime_time", "value", "{\"type\":\"value\",\"min\":5,\"max\":15,\"step\":5}", 10},
        });
        SettingBellChimeActivity chime = Robolectric.buildActivity(SettingBellChimeActivity.class,
                SettingBellChimeActivity.createIntent("old9", AppContextHolder.getContext())).setup().get();
        assertTrue(((android.widget.CheckBox) chime.findViewById(R.id.cb_mechanical)).isChecked());

        chime.findViewById(R.id.lv_digital).performClick();
        chime.findViewById(R.id.iv_add_time).performClick();
        chime.findViewById(R.id.iv_add_time).performClick();

        assertEquals("1", device.dps.get("101"));
        assertEquals(15, device.dps.get("102"));
        assertEquals("Run time: 15 s", ((android.widget.TextView) chime.findViewById(R.id.tv_run_time)).getText().toString());
        chime.onBackPressed();
        assertTrue(chime.isFinishing());
    }
}
