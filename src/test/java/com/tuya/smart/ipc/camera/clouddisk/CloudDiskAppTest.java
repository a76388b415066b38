package com.tuya.smart.ipc.camera.clouddisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static unnamed.SharedSteps.logInWithDevice;
import static unnamed.SharedSteps.openRoute;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CloudDiskAppTest {

    @Before
    public void setUp() {
        DeviceBean camera = logInWithDevice("cam1");
        camera.setName("Garden");
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private CameraCloudDiskActivity open() {
        return openRoute("tuyaSmart://camera_cloud_disk?extra_camera_uuid=cam1", CameraCloudDiskActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenDiskShowsItsUsageAndChannels() {
        Business.putAnswer("ipc.cloud.disk.info", "{\"status\":1,\"serviceName\":\"Disk 1T\",\"usedCapacity\":\"1073741824\",\"capacity\":\"2147483648\",\"expireTime\":0}");
        Business.putAnswer("ipc.cloud.disk.properties", "{\"usedDeviceCount\":1,\"deviceCount\":4,\"propertyList\":[{\"subId\":\"s1\",\"nodeName\":\"Garden\",\"openStatus\":true}]}");

        CameraCloudDiskActivity screen = open();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.camera_cloud_disk_opend).getVisibility());
        assertEquals("Disk 1T", text(screen, R.id.camera_cloud_disk_txt_service_name));
        assertEquals("Used 1.00 GB/2.00 GB", text(screen, R.id.camera_cloud_disk_capacity));
        assertEquals("Used 1/4", text(screen, R.id.camera_cloud_disk_txt_left_ch));
    }

    @Test
    public void aCameraCannotBeSwitchedOnWithEveryChannelTaken() {
        Business.putAnswer("ipc.cloud.disk.info", "{\"status\":1,\"serviceName\":\"Disk\",\"usedCapacity\":\"0\",\"capacity\":\"1024\",\"expireTime\":0}");
        Business.putAnswer("ipc.cloud.disk.properties", "{\"usedDeviceCount\":1,\"deviceCount\":1,\"propertyList\":[{\"subId\":\"s2\",\"nodeName\":\"Porch\",\"openStatus\":false}]}");
        CameraCloudDiskActivity screen = open();
        RecyclerView devices = screen.findViewById(R.id.camera_cloud_disk_rv_devices);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);

        ((SwitchButton) devices.getChildAt(0).findViewById(R.id.camera_cloud_disk_sb_device)).setChecked(true);

        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnboughtDiskOffersTheService() {
        Business.putAnswer("ipc.cloud.disk.info", "{\"status\":0}");

        CameraCloudDiskActivity screen = open();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.camera_cloud_disk_unopend).getVisibility());
        assertEquals("Not activated", text(screen, R.id.cloud_disk_txt_service_title));
    }
}
