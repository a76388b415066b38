package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.SettingsFromTheStartTest;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.PanelMoreAppTest;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityStack;
import unnamed.ItemFactory;
import unnamed.MotionTimeManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraMonitorTimerSetActivityTest {

    private static String detail(CameraMonitorTimerSetActivity screen, String id) {
        for (IDisplayableItem item : screen.getItems()) {
            if (id.equals(((ItemFactory.Item) item).getId())) {
                return ((ItemFactory.Item) item).getDetail();
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
    }

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().loginSuccess(null);
        ActivityStack.clear();
    }

    @Test
    public void pickedStartTimeIsSavedToTheCamera() {
        DeviceBean device = PanelMoreAppTest.camera("timer1", new Object[][]{
                {"motion_timer_setting", "string", "{\"type\":\"string\"}", "08:00|18:00"},
                {"motion_timer_switch", "bool", "{\"type\":\"bool\"}", true},
        });
        MotionMonitorActivity monitor = Robolectric.buildActivity(MotionMonitorActivity.class,
                SettingsFromTheStartTest.route("tuyaSmart://camera_old_motion_monitor?extra_camera_uuid=timer1")).setup().get();
        monitor.onItemClick("motion_timer_switch");
        Intent intent = shadowOf(monitor).getNextStartedActivity();
        assertEquals("08:00|18:00", intent.getStringExtra("EXTRA_PIECE"));
        CameraMonitorTimerSetActivity screen = Robolectric.buildActivity(CameraMonitorTimerSetActivity.class, intent).setup().get();
        assertEquals("08:00", detail(screen, MotionTimeManager.ID_START));
        assertFalse(screen.isFinishing());

        screen.onItemClick(MotionTimeManager.ID_START);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker hour = dialog.findViewById(R.id.np_hour);
        assertEquals(8, hour.getValue());
        hour.setValue(9);
        dialog.findViewById(R.id.dialog_action_sheet_cancel).performClick();
        assertEquals("09:00", detail(screen, MotionTimeManager.ID_START));

        screen.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09:00|18:00", device.dps.get("101"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void endBeforeStartIsRefused() {
        DeviceBean device = PanelMoreAppTest.camera("timer2", new Object[][]{
                {"motion_timer_setting", "string", "{\"type\":\"string\"}", "08:00|18:00"},
        });
        Intent intent = CameraMonitorTimerSetActivity.createIntent("timer2", "20:00|07:00", RuntimeEnvironment.getApplication());
        CameraMonitorTimerSetActivity screen = Robolectric.buildActivity(CameraMonitorTimerSetActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.ipc_motion_time_order_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("08:00|18:00", device.dps.get("101"));
        assertFalse(screen.isFinishing());
    }
}
