package com.tuya.smart.ipc.panelmore;

import static com.tuya.smart.ipc.panelmore.PanelMoreAppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectSirenSoundActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.view.View;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PanelMorePagesTest {

    private static final String BOOL = "{\"type\":\"bool\"}";

    private static <T extends Activity> T open(Class<T> screen, String devId) {
        Intent intent = new Intent(AppContextHolder.getContext(), screen).putExtra("extra_camera_uuid", devId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks a value in a dialog's number picker as a user's scroll would. */
    public static void pick(FragmentActivity activity, String tag, int pickerId, int value) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        NumberPicker picker = dialog.getDialog().findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    public static void tap(FragmentActivity activity, String tag, int buttonId) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ActivityStack.clear();
    }

    @Test
    public void onvifPasswordChangeSendsBothPasswordsAndCloses() {
        DeviceBean device = PanelMoreAppTest.camera("pg1", new Object[][]{
                {"onvif_switch", "bool", BOOL, false},
                {"onvif_ip_addr", "string", "{\"type\":\"string\"}", "192.0.2.9"},
                {"onvif_change_pwd", "string", "{\"type\":\"string\"}", ""},
        });
        CameraOnVifActivity onvif = open(CameraOnVifActivity.class, "pg1");
        assertNull(row(onvif, NormaItem.class, "onvif_ip_addr"));
        onvif.onSwitched("onvif_switch", true);
        assertEquals("192.0.2.9", row(onvif, NormaItem.class, "onvif_ip_addr").getSubTitle());
        onvif.onClick("onvif_change_pwd");
        Intent page = shadowOf(onvif).getNextStartedActivity();

        CameraOnvifChangePwdActivity change = Robolectric.buildActivity(CameraOnvifChangePwdActivity.class, page).setup().get();
        ((EditText) ((ViewGroup) change.findViewById(R.id.input_current_pass_layout)).getChildAt(0)).setText("old-secret");
        ((EditText) ((ViewGroup) change.findViewById(R.id.input_new_pass_layout)).getChildAt(0)).setText("new-secret");
        change.findViewById(R.id.tv_change_pass).performClick();

        assertEquals("new-secret", JSON.parseObject((String) device.dps.get("103")).getString("new_pwd"));
        assertEquals("old-secret", JSON.parseObject((String) device.dps.get("103")).getString("old_pwd"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void deviceSoundSliderSendsTheVolume() {
        DeviceBean device = PanelMoreAppTest.camera("pg2", new Object[][]{
                {"basic_device_volume", "value", "{\"type\":\"value\",\"min\":1,\"max\":10,\"step\":1,\"unit\":\"\"}", 3},
        });
        CameraVoiceVolumeAdjustActivity volume = open(CameraVoiceVolumeAdjustActivity.class, "pg2");
        assertEquals(3, row(volume, SeekBarWithTitleItem.class, "basic_device_volume").getProgress());

        volume.onProgressChanged("basic_device_volume", 8);

        assertEquals(8, device.dps.get("101"));
        assertEquals(8, row(volume, SeekBarWithTitleItem.class, "basic_device_volume").getProgress());
    }

    @Test
    public void soundDetectionOffHidesItsSensitivity() {
        DeviceBean device = PanelMoreAppTest.camera("pg3", new Object[][]{
                {"decibel_switch", "bool", BOOL, true},
                {"decibel_sensitivity", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\"]}", "0"},
        });
        CameraSoundCheckActivity sound = open(CameraSoundCheckActivity.class, "pg3");
        sound.onChecked("1", true);
        assertTrue(row(sound, CheckItem.class, "1").isChecked());

        sound.onSwitched("decibel_switch", false);

        assertEquals(false, device.dps.get("101"));
        assertNull(row(sound, CheckItem.class, "1"));
    }

    @Test
    public void batteryLowPowerThresholdIsPickedInItsDialog() {
        DeviceBean device = PanelMoreAppTest.camera("pg4", new Object[][]{
                {"wireless_electricity", "value", "{\"type\":\"value\",\"min\":0,\"max\":100,\"unit\":\"%\"}", 80},
                {"wireless_lowpower", "value", "{\"type\":\"value\",\"min\":10,\"max\":50,\"step\":10,\"unit\":\"%\"}", 20},
        });
        CameraElectricActivity battery = open(CameraElectricActivity.class, "pg4");
        assertEquals("80%", row(battery, NormaItem.class, "wireless_electricity").getSubTitle());

        battery.onClick("ELECTRIC_LOW_POWER_TIP");
        pick(battery, "lowPowerTipDialog", R.id.np_electric_low_power, 3);
        tap(battery, "lowPowerTipDialog", R.id.btn_confirm_low_power_tip);

        assertEquals(40, device.dps.get("102"));
        assertEquals("40%", row(battery, NormaItem.class, "ELECTRIC_LOW_POWER_TIP").getSubTitle());
        assertNull(battery.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog"));
    }

    @Test
    public void chimeRunTimeIsPickedAndItsVolumeSlid() {
        DeviceBean device = PanelMoreAppTest.camera("pg5", new Object[][]{
                {"chime_settings", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}", "1"},
                {"chime_time", "value", "{\"type\":\"value\",\"min\":5,\"max\":30,\"unit\":\"s\"}", 10},
                {"chime_ring_volume", "value", "{\"type\":\"value\",\"min\":0,\"max\":100}", 50},
        });
        CameraSettingBellChimeActivity chime = open(CameraSettingBellChimeActivity.class, "pg5");
        assertEquals("Digital", row(chime, NormaItem.class, "chime_settings").getSubTitle());

        chime.onClick("chime_time");
        pick(chime, "chimeRuntimeDialog", R.id.np_chime_runtime, 25);
        tap(chime, "chimeRuntimeDialog", R.id.btn_confirm_chime_runtime);
        chime.onProgressChanged("chime_ring_volume", 70);

        assertEquals(25, device.dps.get("102"));
        assertEquals(70, device.dps.get("103"));
        assertEquals("25s", row(chime, NormaItem.class, "chime_time").getSubTitle());
    }

    @Test
    public void featureListSwitchesAFeatureAndOpensItsPage() {
        DeviceBean device = PanelMoreAppTest.camera("pg6", new Object[][]{
                {"basic_osd", "bool", BOOL, true},
                {"basic_nightvision", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}", "2"},
        });
        CameraFunctionActivity features = open(CameraFunctionActivity.class, "pg6");
        assertEquals("On", row(features, NormaItem.class, "basic_nightvision").getSubTitle());

        features.onSwitched("basic_osd", false);
        features.onClick("basic_nightvision");

        assertEquals(false, device.dps.get("101"));
        assertEquals(CameraNightModeActivity.class.getName(), shadowOf(features).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drags a titled slider to a value (in steps from its lower limit) and lets it go. */
    private static void slide(CameraSeekBarWithTitleLayout layout, int steps) {
        ViewGroup bar = (ViewGroup) layout.getChildAt(1);
        SeekBar seekBar = (SeekBar) bar.getChildAt(1);
        seekBar.setProgress(steps);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void pictureShowsOnlyTheCamerasSlidersAndSendsTheContrast() {
        DeviceBean device = PanelMoreAppTest.camera("pg7", new Object[][]{
                {"ipc_contrast", "value", "{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":10}", 50},
        });
        CameraDisplayAdjustActivity picture = open(CameraDisplayAdjustActivity.class, "pg7");
        CameraSeekBarWithTitleLayout contrast = picture.findViewById(R.id.display_contrast_Ll);
        assertEquals(android.view.View.GONE, picture.findViewById(R.id.display_bright_Ll).getVisibility());
        assertEquals("50%", ((TextView) ((ViewGroup) contrast.getChildAt(0)).getChildAt(1)).getText().toString());

        slide(contrast, 7);

        assertEquals(70, device.dps.get("101"));
    }

    @Test
    public void sirenShowsItsSoundAndSendsItsDuration() {
        DeviceBean device = PanelMoreAppTest.camera("pg8", new Object[][]{
                {"siren_sound", "enum", "{\"type\":\"enum\",\"range\":[\"alarm\",\"bell\"]}", "bell"},
                {"ipc_siren_duration", "value", "{\"type\":\"value\",\"min\":10,\"max\":60,\"step\":5}", 20},
        });
        CameraSirenAdjustActivity siren = open(CameraSirenAdjustActivity.class, "pg8");
        assertEquals("bell", ((TextView) siren.findViewById(R.id.tv_siren_sub_title)).getText().toString());
        assertEquals(android.view.View.GONE, siren.findViewById(R.id.display_bright_Ll).getVisibility());

        slide(siren.findViewById(R.id.display_contrast_Ll), 4);
        siren.findViewById(R.id.rl_siren_choose).performClick();

        assertEquals(30, device.dps.get("102"));
        assertEquals(CameraSelectSirenSoundActivity.class.getName(), shadowOf(siren).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void storageCardFormatsAfterConfirmUntilTheCameraIsDone() {
        DeviceBean device = PanelMoreAppTest.camera("pg9", new Object[][]{
                {"sd_status", "enum", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\",\"4\",\"5\"]}", 1},
                {"sd_storge", "string", "{\"type\":\"string\"}", "1048576|262144|786432"},
                {"sd_format", "bool", BOOL, false},
                {"sd_format_state", "value", "{\"type\":\"value\",\"min\":-20000,\"max\":100}", 0},
        });
        CameraStorageCardActivity card = open(CameraStorageCardActivity.class, "pg9");
        assertEquals("1.00 GB", row(card, NormaItem.class, "capacity_0").getSubTitle());
        assertEquals("256.00 MB", row(card, NormaItem.class, "capacity_1").getSubTitle());

        card.onClick("sd_format");
        tapText("Confirm");
        assertEquals(true, device.dps.get("103"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TuyaHomeSdk.newDeviceInstance("pg9").publishDps("{\"104\":100}", null);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(android.view.View.VISIBLE, card.findViewById(R.id.settings_list).getVisibility());
    }

    @Test
    public void storageCardWithoutACardSaysSoAndCloses() {
        PanelMoreAppTest.camera("pg10", new Object[][]{
                {"sd_status", "enum", "{\"type\":\"enum\",\"range\":[\"1\",\"5\"]}", 5},
        });
        CameraStorageCardActivity card = open(CameraStorageCardActivity.class, "pg10");
        assertEquals(android.view.View.GONE, card.findViewById(R.id.settings_list).getVisibility());

        tapText("Confirm");

        assertTrue(card.isFinishing());
    }
}
