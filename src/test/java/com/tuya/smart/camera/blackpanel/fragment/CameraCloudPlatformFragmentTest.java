package com.tuya.smart.camera.blackpanel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.await;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivityTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraCloudPlatformFragmentTest {

    private ActivityController<CameraPanelActivity> controller;
    private DeviceBean device;
    private CameraPanelActivity panel;

    @Before
    public void setUp() throws Exception {
        // The camera's cloud storage: one day whose one motion keeps a version-2 snapshot, a
        // 5 x 3 picture under the device's cloud key after its IV.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] iv = "fedcba9876543210".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(), "AES"), new IvParameterSpec(iv));
        File snapshot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "motion.enc");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            out.write(iv);
            out.write(cipher.doFinal(png.toByteArray()));
        }
        Business.putAnswer("tuya.customer.user.instance.served.get", "{\"servedStatus\":\"running\"}");
        Business.putAnswer("tuya.m.ipc.storage.info.day.count", "[{\"uploadDay\":\"2026-12-15\",\"sumDuration\":60}]");
        Business.putAnswer("tuya.m.ipc.storage.secret.get", "{\"encryptKey\":\"0123456789abcdef\"}");
        Business.putAnswer("tuya.m.ipc.storage.read.authority.get", "{\"read\":true}");
        Business.putAnswer("tuya.m.ipc.storage.event.timerange.query", "{\"totalCount\":1,\"datas\":[{\"startTime\":1797292860,"
                + "\"endTime\":1797292890,\"v\":2,\"snapshotUrl\":\"" + snapshot.getAbsolutePath() + "\"}]}");
        device = CameraPanelActivityTest.camera("cam1", new Object[][]{
                {"ptz_control", "0"}, {"ptz_stop", false}, {"memory_point_set", ""}});
        Business.putAnswer("tuya.m.ipc.memory.point.list",
                "[{\"id\":\"7\",\"mpId\":\"2\",\"name\":\"Gate\",\"pic\":\"\"},{\"id\":\"8\",\"mpId\":\"3\",\"name\":\"Shed\",\"pic\":\"\"}]");
        controller = Robolectric.buildActivity(CameraPanelActivity.class,
                CameraPanelActivityTest.route("tuyaSmart://camera_panel_2?extra_camera_uuid=cam1")).setup();
        panel = controller.get();
    }

    @After
    public void tearDown() {
        panel.finish();
        controller.pause().destroy();
        Business.clearAnswers();
        CameraDevices.remove("p2p-cam1");
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private JSONObject sentPointRequest() {
        return JSON.parseObject(String.valueOf(device.dps.get("103")));
    }

    @Test
    public void savedPointsAreTheCloudsAndATappedOneTurnsTheCameraToIt() throws Exception {
        RecyclerView points = panel.findViewById(R.id.preinstall_rv);
        await(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.preinstall_Rl).getVisibility());

        panel.findViewById(R.id.cloud_platform_collection).performClick();
        await(() -> points.getChildCount() == 2);
        points.getChildAt(1).performClick();
        assertEquals(2, sentPointRequest().getIntValue("type"));
        assertEquals("3", sentPointRequest().getJSONObject("data").getString("mpId"));
    }

    @Test
    public void aVersion2MotionShowsItsSnapshotUnderTheCamerasCloudKey() throws Exception {
        RecyclerView motion = panel.findViewById(R.id.camera_cloud_more_motion);
        panel.findViewById(R.id.cloud_platform_storage).performClick();
        await(() -> motion.getChildCount() == 1 && ((ImageView) motion.getChildAt(0)
                .findViewById(R.id.iv_cloud_time_snapshot)).getDrawable() instanceof BitmapDrawable);

        ImageView shown = motion.getChildAt(0).findViewById(R.id.iv_cloud_time_snapshot);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(5, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.camera_cloud_storage_content).getVisibility());
    }

    @Test
    public void editDialogDeletesAPointThroughTheCamera() throws Exception {
        CameraCloudPlatformCollectionEditFragment edit = CameraCloudPlatformCollectionEditFragment.newInstance("cam1");
        edit.setCollectionModify(() -> { });
        edit.showNow(panel.getSupportFragmentManager(), "edit");
        RecyclerView list = edit.getDialog().findViewById(R.id.collection_rv);
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.iv_collection_delete).performClick();
        JSONObject request = sentPointRequest();
        assertEquals(4, request.getIntValue("type"));
        assertEquals(1, request.getJSONObject("data").getIntValue("num"));
        assertEquals("2", request.getJSONObject("data").getJSONArray("sets").getJSONObject(0).getString("mpId"));
        assertTrue(edit.getShowsDialog());
    }

    @Test
    public void aClosedEditDialogNoLongerHearsTheCamerasReport() throws Exception {
        CameraCloudPlatformCollectionEditFragment edit = CameraCloudPlatformCollectionEditFragment.newInstance("cam1");
        int[] modified = {0};
        edit.setCollectionModify(() -> modified[0]++);
        edit.showNow(panel.getSupportFragmentManager(), "edit");
        edit.getDialog().findViewById(R.id.collection_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TuyaHomeSdk.newDeviceInstance("cam1").publishDps("{\"103\":\"{\\\"type\\\":4,\\\"data\\\":{\\\"error\\\":0}}\"}", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, modified[0]);
    }
}
