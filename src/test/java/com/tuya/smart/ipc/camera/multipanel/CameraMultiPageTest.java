package com.tuya.smart.ipc.camera.multipanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivity;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiSetActivity;
import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter;
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.DeviceConfigReader;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraMultiPageTest {

    /** The data cache outlives a test: each test's cameras are in a home of its own. */
    private static long nextHome = 100;
    private final long homeId = nextHome++;

    private void camera(String devId, String name, boolean online, int order) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            device = new DeviceBean();
            device.devId = devId;
            device.localKey = "local";
        }
        device.setName(name);
        device.category = "sp";
        device.skills = Collections.singletonMap("p2pType", 4);
        device.homeDisplayOrder = order;
        device.setIsOnline(online);
        TuyaHomeSdk.getDataInstance().addDeviceBean(homeId, device);
    }

    @Before
    public void setUp() {
        TuyaSmartCameraP2PTest.addCamera("cam1");
        camera("cam1", "Porch", true, 2);
        camera("cam2", "Garden", false, 1);
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 200));
    }

    @After
    public void tearDown() {
        ActivityStack.clear();
        Business.clearAnswers();
        CameraDevices.remove("p2p-cam1");
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private CameraMultiPageActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, "tuyaSmart://camera_mutli_panel?homeId=" + homeId + "&extra_camera_uuid=cam1", null, 0);
        return Robolectric.buildActivity(CameraMultiPageActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void theHomesCamerasShareAPageAndTheFocusedOnesSoundTurnsOn() throws Exception {
        CameraMultiPageActivity screen = open();
        PageMultiGridView grid = screen.findViewById(R.id.pg_nvr);
        CameraMultiPageAdapter adapter = (CameraMultiPageAdapter) grid.getAdapter();

        assertEquals(4, adapter.getItemCount());
        assertEquals("Porch", adapter.getCameras().get(0).getDeviceBean().getName());
        assertEquals("Garden", adapter.getCameras().get(2).getDeviceBean().getName());
        waitFor(() -> adapter.getCameras().get(0).isPreview());
        assertTrue(adapter.getCameras().get(0).isPreview());
        assertFalse(adapter.getCameras().get(2).isPreview());
        assertEquals("Porch", ((TextView) screen.findViewById(R.id.tb_title_view)).getText().toString());

        ImageView mute = screen.findViewById(R.id.camera_iv_mute);
        mute.performClick();
        waitFor(() -> adapter.getCameras().get(0).getMuteValue() == 0);
        assertEquals(R.drawable.camera_unmute, shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDoubleTappedCellShowsItsCameraAloneAndFocused() {
        CameraMultiPageActivity screen = open();
        ShadowLooper.idleMainLooper();
        PageMultiGridView grid = screen.findViewById(R.id.pg_nvr);

        screen.onPageLoad(2, 2);

        CameraMultiPageAdapter adapter = (CameraMultiPageAdapter) grid.getAdapter();
        assertEquals(1, grid.getSpanRow());
        assertEquals(2, adapter.getItemCount());
        assertEquals("Garden", ((TextView) screen.findViewById(R.id.tb_title_view)).getText().toString());
    }

    @Test
    public void theSettingsSwitchKeepsWhetherCamerasAreWokenUp() {
        CameraMultiPageActivity screen = open();
        screen.findViewById(R.id.menu_set).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        CameraMultiSetActivity set = Robolectric.buildActivity(CameraMultiSetActivity.class, settings).setup().get();
        SwitchButton wakeUp = set.findViewById(R.id.sb_switch);
        assertTrue(wakeUp.isChecked());

        wakeUp.performClick();

        assertFalse(new DeviceConfigReader(set, "ipc_multi_wakeup").getBoolean("camera_multi_wakeup_set", true));
    }
}
