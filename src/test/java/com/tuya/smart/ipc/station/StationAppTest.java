package com.tuya.smart.ipc.station;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.ipc.station.activity.CameraStationDeviceStorageDetailActivity;
import com.tuya.smart.ipc.station.activity.CameraStationDeviceStorageSelectActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageManageActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class StationAppTest {

    private static DeviceBean device(String devId, String name, String parentId, String nodeId) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(name);
        device.setParentId(parentId);
        device.setNodeId(nodeId);
        device.setIsOnline(true);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        return device;
    }

    private static Intent route(String url) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, url, null, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        ActivityStack.clear();
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /** A picture as the cloud stores a cover: a 16-byte IV, then the PNG under AES/CBC. */
    private static File encryptedCover(String key) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
        File file = File.createTempFile("cover", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(iv);
            out.write(cipher.doFinal(png.toByteArray()));
        }
        return file;
    }

    @Test
    public void theStationListsItsCamerasAndFollowsTheirBattery() throws Exception {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer("ipc.station.sub.covers", "[{\"devId\":\"cam1\",\"time\":1,\"picUrl\":\"file://"
                + encryptedCover("0123456789abcdef").getPath() + "\",\"encryption\":{\"key\":\"0123456789abcdef\"}}]");
        device("st1", "Garage station", null, null).dps.put("159", true);
        device("cam1", "Driveway", "st1", "001").dps.put("145", 80);
        CameraStationActivity screen = Robolectric.buildActivity(CameraStationActivity.class,
                route("tuyaSmart://ipc_base_station?extra_camera_uuid=st1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Garage station", screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.station_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Driveway", text(row, R.id.device_name_Txt));
        assertEquals("80%", text(row, R.id.device_power_Txt));
        // The cloud's cover is newer than the missing local snapshot: it is decrypted and shown.
        ImageView snapshot = row.findViewById(R.id.device_snapshot_sdv);
        for (int i = 0; i < 50 && !(snapshot.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, ((BitmapDrawable) snapshot.getDrawable()).getBitmap().getWidth());

        // A second camera has to be listed before reports are applied, as the screen wants.
        device("cam2", "Porch", "st1", "002");
        screen.onSubDevAdded("cam2");
        TuyaHomeSdk.newDeviceInstance("cam1").publishDps("{\"145\":20}", null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("20%", text(list.getChildAt(0), R.id.device_power_Txt));

        // A sounding siren is turned off at once from the menu.
        shadowOf(screen).clickMenuItem(R.id.action_state);
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("st1").dps.get("159"));
    }

    @Test
    public void storageIsShownChosenAndDetailed() {
        DeviceBean station = device("st2", "Hall station", null, null);
        station.dps.put("234", 3);
        station.dps.put("235", 1);
        station.dps.put("109", "5242880|1048576|4194304");
        station.dps.put("110", 1);
        CameraStationStorageManageActivity manage = Robolectric.buildActivity(CameraStationStorageManageActivity.class,
                route("tuyaSmart://ipc_base_station_storage?extra_camera_uuid=st2")).setup().get();
        assertEquals("SD card", text(manage.getWindow().getDecorView(), R.id.storage_device_name));

        manage.findViewById(R.id.station_name_rl).performClick();
        Intent select = shadowOf(manage).getNextStartedActivity();
        assertEquals(3, select.getIntExtra("supportStorage", 0));
        CameraStationDeviceStorageSelectActivity selectScreen = Robolectric.buildActivity(CameraStationDeviceStorageSelectActivity.class, select).setup().get();
        selectScreen.findViewById(R.id.station_hdd_rl).performClick();
        assertEquals(2, station.dps.get("235"));
        assertEquals(View.VISIBLE, selectScreen.findViewById(R.id.iv_checked_hdd).getVisibility());
        assertEquals(View.GONE, selectScreen.findViewById(R.id.iv_checked_sd).getVisibility());

        station.dps.put("235", 1);
        manage.findViewById(R.id.station_sdcard_rl).performClick();
        CameraStationDeviceStorageDetailActivity detail = Robolectric.buildActivity(CameraStationDeviceStorageDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.00 GB", text(detail.getWindow().getDecorView(), R.id.storage_total_value));
        assertEquals("4.00 GB", text(detail.getWindow().getDecorView(), R.id.storage_remain_value));

        // The station reports the end of a format: the space is read again.
        station.dps.put("109", "5242880|0|5242880");
        TuyaHomeSdk.newDeviceInstance("st2").publishDps("{\"117\":100}", null);
        assertEquals("5.00 GB", text(detail.getWindow().getDecorView(), R.id.storage_remain_value));

        detail.findViewById(R.id.storage_umount).performClick();
        assertEquals(true, station.dps.get("112"));
        assertEquals(true, detail.isFinishing());
    }
}
