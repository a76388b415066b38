package com.tuya.smart.camera.blackpanel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CachePaths;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraPanelActivityTest {

    private ActivityController<?> controller;

    @After
    public void tearDown() {
        closePanel(controller);
    }

    /** Closes the panel screen, if one opened, and forgets the cloud's answers, the P2P camera and the user. */
    static void closePanel(ActivityController<?> controller) {
        if (controller != null) {
            controller.get().finish();
            controller.pause().destroy();
        }
        Business.clearAnswers();
        CameraDevices.remove("p2p-cam1");
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /** A camera the phone reaches by P2P, with data points of these codes (ids from 101). */
    public static DeviceBean camera(String devId, Object[][] points) {
        TuyaSmartCameraP2PTest.addCamera(devId);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        device.name = "Garden";
        device.isOnline = true;
        device.skills = new HashMap<>(Map.of("p2pType", 4));
        Map<String, SchemaBean> schema = new HashMap<>();
        for (int i = 0; i < points.length; i++) {
            SchemaBean bean = new SchemaBean();
            bean.code = (String) points[i][0];
            schema.put(String.valueOf(101 + i), bean);
            device.dps.put(String.valueOf(101 + i), points[i][1]);
        }
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        ProductBean product = new ProductBean();
        product.setSchemaInfo(info);
        device.productBean = product;
        return device;
    }

    public static Intent route(String url) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, url, null, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void panelOpensFromItsRoutePlaysLiveAndSavesASnapshot() throws Exception {
        camera("cam1", new Object[][]{{"ptz_control", "0"}, {"ptz_stop", false}});
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 120));
        Intent started = route("tuyaSmart://camera_panel_2?extra_camera_uuid=cam1");
        assertEquals(CameraPanelActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraPanelActivity.class, started).setup();
        CameraPanelActivity panel = (CameraPanelActivity) controller.get();
        View snapshot = panel.findViewById(R.id.camera_iv_snapshot);
        await(snapshot::isEnabled);

        snapshot.performClick();
        await(() -> new File(CachePaths.getSnapshotPath("cam1")).listFiles() != null
                && new File(CachePaths.getSnapshotPath("cam1")).listFiles().length == 1);
        assertTrue(new File(CachePaths.getSnapshotPath("cam1")).listFiles()[0].length() > 0);
        View photo = panel.findViewById(R.id.camera_photo_layout);
        await(() -> photo.getVisibility() == View.VISIBLE);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return view.isShown() && text.contentEquals(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aSleepingCameraIsWokenFromThePanelAndAnOfflineOneSaysSo() throws Exception {
        DeviceBean device = camera("cam1", new Object[][]{{"basic_private", true}});
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 60));
        device.isOnline = false;
        controller = Robolectric.buildActivity(CameraPanelActivity.class,
                route("tuyaSmart://camera_panel_2?extra_camera_uuid=cam1")).setup();
        CameraPanelActivity offline = (CameraPanelActivity) controller.get();
        assertTrue(shows(offline.findViewById(R.id.camera_loading_img), offline.getString(R.string.equipment_offline)));
        offline.finish();
        controller.pause().destroy();

        device.isOnline = true;
        controller = Robolectric.buildActivity(CameraPanelActivity.class,
                route("tuyaSmart://camera_panel_2?extra_camera_uuid=cam1")).setup();
        CameraPanelActivity panel = (CameraPanelActivity) controller.get();
        View loading = panel.findViewById(R.id.camera_loading_img);
        await(() -> shows(loading, panel.getString(R.string.ipc_panel_privacy_on)));
        assertTrue(!panel.findViewById(R.id.camera_iv_snapshot).isEnabled());

        panel.findViewById(R.id.tv_wake_up).performClick();
        await(() -> panel.findViewById(R.id.camera_iv_snapshot).isEnabled());
        assertEquals(false, device.dps.get("101"));
    }
}
