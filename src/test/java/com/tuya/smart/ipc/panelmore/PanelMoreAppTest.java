package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.BaseSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class PanelMoreAppTest {

    /** A camera whose schema has the given codes (code, type, range) under ids 101, 102, ... */
    public static DeviceBean camera(String devId, Object[][] points) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName("Porch camera");
        device.timezoneId = "Europe/Berlin";
        Map<String, SchemaBean> schema = new HashMap<>();
        for (int i = 0; i < points.length; i++) {
            SchemaBean bean = new SchemaBean();
            bean.setCode((String) points[i][0]);
            bean.setSchemaType((String) points[i][1]);
            bean.setProperty((String) points[i][2]);
            schema.put(String.valueOf(101 + i), bean);
            device.dps.put(String.valueOf(101 + i), points[i][3]);
        }
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        ProductBean product = new ProductBean();
        product.setSchemaInfo(info);
        device.setProductBean(product);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        return device;
    }

    static DeviceBean camera(String devId) {
        return camera(devId, new Object[][]{
                {"basic_indicator", "bool", "{\"type\":\"bool\"}", true},
                {"basic_flip", "bool", "{\"type\":\"bool\"}", false},
                {"motion_switch", "bool", "{\"type\":\"bool\"}", true},
                {"motion_sensitivity", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}", "1"},
                {"basic_nightvision", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}", "0"},
        });
    }

    private Intent route(String url) {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, url, null, 0);
        return shadowOf(panel).getNextStartedActivity();
    }

    static <T> T row(BaseSettingActivity activity, Class<T> kind, String id) {
        for (IDisplayableItem item : activity.getItems()) {
            try {
                if (kind.isInstance(item) && id.equals(kind.getMethod("getId").invoke(item))) {
                    return kind.cast(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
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
    public void hubListsTheCameraSettingsSwitchesAndOpensPages() {
        DeviceBean device = camera("cam1");
        Intent started = route("tuyaSmart://camera_panel_more?extra_camera_uuid=cam1");
        assertEquals(CameraSettingActivity.class.getName(), started.getComponent().getClassName());
        CameraSettingActivity hub = Robolectric.buildActivity(CameraSettingActivity.class, started).setup().get();

        assertEquals("Porch camera", row(hub, NormaItem.class, "info").getSubTitle());
        assertEquals("Auto", row(hub, NormaItem.class, "basic_nightvision").getSubTitle());
        assertNull(row(hub, NormaItem.class, "record_mode"));
        assertTrue(row(hub, SwitchItem.class, "basic_indicator").isOpen());

        hub.onSwitched("basic_indicator", false);
        assertEquals(false, device.dps.get("101"));
        assertFalse(row(hub, SwitchItem.class, "basic_indicator").isOpen());

        hub.onClick("basic_nightvision");
        Intent page = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(CameraNightModeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("cam1", page.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void removingTheCameraFromTheHubClosesIt() {
        camera("cam2");
        CameraSettingActivity hub = Robolectric.buildActivity(CameraSettingActivity.class,
                route("tuyaSmart://camera_panel_more?extra_camera_uuid=cam2")).setup().get();

        hub.onClick("remove");

        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("cam2"));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void choicePageSendsTheCheckedValueAndMovesTheCheck() {
        DeviceBean device = camera("cam3");
        CameraReversalActivity flip = Robolectric.buildActivity(CameraReversalActivity.class,
                CameraReversalActivity.newIntent("cam3", AppContextHolder.getContext())).setup().get();
        assertTrue(row(flip, CheckItem.class, "false").isChecked());
        assertEquals("Flipped", row(flip, CheckItem.class, "true").getTitle());

        flip.onChecked("true", true);

        assertEquals(true, device.dps.get("102"));
        assertTrue(row(flip, CheckItem.class, "true").isChecked());
        assertFalse(row(flip, CheckItem.class, "false").isChecked());
    }

    @Test
    public void motionMonitorRouteHidesItsPagesWhileDetectionIsOff() {
        camera("cam4");
        CameraMotionMonitorActivity monitor = Robolectric.buildActivity(CameraMotionMonitorActivity.class,
                route("tuyaSmart://camera_motion_monitor?extra_camera_uuid=cam4")).setup().get();
        assertEquals("Medium", row(monitor, NormaItem.class, "motion_sensitivity").getSubTitle());

        monitor.onClick("motion_sensitivity");
        assertEquals(CameraMotionSensitivityActivity.class.getName(),
                shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());

        monitor.onSwitched("motion_switch", false);
        assertNull(row(monitor, NormaItem.class, "motion_sensitivity"));
    }

    @Test
    public void infoRouteShowsOwnerAddressAndDevice() {
        camera("cam5");
        User user = new User();
        user.email = "ann@example.org";
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Business.putAnswer("tuya.m.device.get", "{\"ip\":\"192.0.2.7\"}");

        CameraInfoActivity info = Robolectric.buildActivity(CameraInfoActivity.class,
                route("tuyaSmart://camera_panel_info?extra_camera_uuid=cam5")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> details = new ArrayList<>();
        for (IDisplayableItem item : info.getItems()) {
            if (item instanceof NormaItem) {
                details.add(((NormaItem) item).getSubTitle());
            }
        }
        assertEquals(List.of("ann@example.org", "192.0.2.7", "cam5", "Europe/Berlin"), details);
    }

    @Test
    public void timeZoneRouteGivesTheCheckedZoneToTheCamera() {
        DeviceBean device = camera("cam6");
        CameraTimeZoneSelectActivity zones = Robolectric.buildActivity(CameraTimeZoneSelectActivity.class,
                route("tuyaSmart://camera_time_zone_select?extra_camera_uuid=cam6")).setup().get();
        assertEquals("Time zone", zones.getTitle().toString());
        assertTrue(row(zones, CheckItem.class, "Europe/Berlin").isChecked());

        zones.onChecked("Asia/Tokyo", true);

        assertEquals("Asia/Tokyo", device.getTimezoneId());
        assertTrue(row(zones, CheckItem.class, "Asia/Tokyo").isChecked());
    }
}
