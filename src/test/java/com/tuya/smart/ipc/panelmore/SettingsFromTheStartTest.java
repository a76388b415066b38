package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.activity.*;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.R;

/** Each settings page opens from the start: a route, then the rows a user taps on the way. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromTheStartTest {

    private static final String BOOL = "{\"type\":\"bool\"}";
    private static final String ENUM = "{\"type\":\"enum\",\"range\":[\"0\",\"1\"]}";
    private static final String VALUE = "{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":1}";

    /** The screen a scheme URL opens, as the app's scheme service starts it. */
    public static Intent route(String url) {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, url, null, 0);
        return shadowOf(panel).getNextStartedActivity();
    }

    /** Taps a row (or view) of the screen and checks the page it opens; returns that page. */
    private static <T extends Activity> T tap(Activity screen, Consumer<Activity> tap, Class<T> page) {
        tap.accept(screen);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        assertEquals("hub1", started.getStringExtra("extra_camera_uuid"));
        return Robolectric.buildActivity(page, started).setup().get();
    }

    private static <T extends Activity> T row(Activity screen, String id, Class<T> page) {
        return tap(screen, s -> ((unnamed.BaseSettingActivity) s).onClick(id), page);
    }

    @Before
    public void setUp() {
        com.tuya.smart.android.user.bean.User user = new com.tuya.smart.android.user.bean.User();
        user.setUsername("ann");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().loginSuccess(null);
        ActivityStack.clear();
    }

    @Test
    public void everySettingsPageOpensFromTheHub() {
        Object[][] points = {
                {"motion_switch", "bool", BOOL, true}, {"decibel_switch", "bool", BOOL, true},
                {"onvif_switch", "bool", BOOL, true}, {"motion_timer_switch", "bool", BOOL, false},
        };
        String[] enums = {"basic_flip", "basic_anti_flicker", "basic_nightvision", "nightvision_mode", "motion_interval",
                "chime_settings", "sd_status", "doorbell_ring_exist", "mic_sensitivity", "ipc_talkmode", "ipc_video_layout",
                "ipc_work_mode", "record_mode", "chime_ring_tune", "motion_sensitivity", "pir_switch", "decibel_sensitivity",
                "siren_sound"};
        String[] values = {"basic_device_volume", "wireless_electricity", "ipc_bright", "ipc_siren_volume", "motion_area"};
        Object[][] all = new Object[points.length + enums.length + values.length][];
        System.arraycopy(points, 0, all, 0, points.length);
        for (int i = 0; i < enums.length; i++) {
            all[points.length + i] = new Object[]{enums[i], "enum", ENUM, "0"};
        }
        for (int i = 0; i < values.length; i++) {
            all[points.length + enums.length + i] = new Object[]{values[i], "value", VALUE, 50};
        }
        PanelMoreAppTest.camera("hub1", all);
        DeviceBean sub = new DeviceBean();
        sub.setDevId("hub1-sub");
        sub.setParentId("hub1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(sub);
        CameraSettingActivity hub = Robolectric.buildActivity(CameraSettingActivity.class,
                route("tuyaSmart://camera_panel_more?extra_camera_uuid=hub1")).setup().get();

        Object[][] pages = {
                {"info", CameraInfoActivity.class}, {"time_zone", CameraTimeZoneSelectActivity.class},
                {"functions", CameraFunctionActivity.class}, {"gateway", CameraIPCGateWayActivity.class},
                {"basic_flip", CameraReversalActivity.class}, {"basic_anti_flicker", CameraAntiFlickerActivity.class},
                {"basic_nightvision", CameraNightModeActivity.class}, {"nightvision_mode", CameraNightVisionModeActivity.class},
                {"motion_interval", CameraMotionAlarmInterValActivity.class}, {"decibel_switch", CameraSoundCheckActivity.class},
                {"basic_device_volume", CameraVoiceVolumeAdjustActivity.class}, {"wireless_electricity", CameraElectricActivity.class},
                {"ipc_bright", CameraDisplayAdjustActivity.class}, {"sd_status", CameraStorageCardActivity.class},
                {"doorbell_ring_exist", CameraMatchDoorBellRingActivity.class}, {"mic_sensitivity", CameraMicSensitivitySettingActivity.class},
                {"ipc_talkmode", CameraTalkModeActivity.class}, {"ipc_video_layout", CameraVideoLayoutActivity.class},
                {"ipc_work_mode", CameraWorkModeActivity.class}, {"record_mode", CameraRecordModeActivity.class},
                {"chime_ring_tune", CameraSelectBellRingSoundActivity.class},
        };
        for (Object[] page : pages) {
            row(hub, (String) page[0], (Class<? extends Activity>) page[1]);
        }
        CameraMotionMonitorActivity monitor = row(hub, "motion_switch", CameraMotionMonitorActivity.class);
        row(monitor, "motion_sensitivity", CameraMotionSensitivityActivity.class);
        row(monitor, "pir_switch", CameraPIRActivity.class);
        row(monitor, "decibel_sensitivity", CameraSoundSensitivityActivity.class);
        row(monitor, "motion_timer_switch", CameraLocalAlarmOpenTimeActivity.class);
        row(monitor, "motion_area", CameraScreenNapShotActivity.class);
        row(row(hub, "onvif_switch", CameraOnVifActivity.class), "onvif_change_pwd", CameraOnvifChangePwdActivity.class);
        row(row(hub, "chime_settings", CameraSettingBellChimeActivity.class), "chime_settings", CameraSelectBellChimeActivity.class);
        tap(row(hub, "ipc_siren_volume", CameraSirenAdjustActivity.class), s -> s.findViewById(R.id.rl_siren_choose).performClick(),
                CameraSelectSirenSoundActivity.class);
    }

    @Test
    public void everyOlderSettingsPageOpensFromTheOlderHub() {
        Object[][] points = new Object[][]{
                {"motion_switch", "bool", BOOL, true}, {"decibel_switch", "bool", BOOL, true},
                {"ipc_talkmode", "enum", ENUM, "0"}, {"wireless_electricity", "value", VALUE, 50},
                {"sd_status", "enum", ENUM, "0"}, {"doorbell_ring_exist", "bool", BOOL, true},
                {"chime_settings", "enum", ENUM, "0"},
        };
        PanelMoreAppTest.camera("hub1", points);
        com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity hub = Robolectric.buildActivity(
                com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity.class,
                route("tuyaSmart://camera_old_panel_more?extra_camera_uuid=hub1")).setup().get();

        Object[][] pages = {
                {"info", com.tuya.smart.ipc.old.panelmore.activity.CameraInfoActivity.class},
                {"functions", com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity.class},
                {"motion_switch", com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity.class},
                {"decibel_switch", com.tuya.smart.ipc.old.panelmore.activity.SoundCheckActivity.class},
                {"ipc_talkmode", com.tuya.smart.ipc.old.panelmore.activity.TalkModeActivity.class},
                {"wireless_electricity", com.tuya.smart.ipc.old.panelmore.activity.CameraElectricActivity.class},
                {"sd_status", com.tuya.smart.ipc.old.panelmore.activity.StorageCardActivity.class},
                {"doorbell_ring_exist", com.tuya.smart.ipc.old.panelmore.activity.CameraDoorBellRingActivity.class},
                {"chime_settings", com.tuya.smart.ipc.old.panelmore.activity.SettingBellChimeActivity.class},
        };
        for (Object[] page : pages) {
            tap(hub, s -> ((unnamed.BaseOldPanelSettingActivity) s).onItemClick((String) page[0]), (Class<? extends Activity>) page[1]);
        }
    }
}
