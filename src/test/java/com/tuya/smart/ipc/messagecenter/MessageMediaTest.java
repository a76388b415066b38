package com.tuya.smart.ipc.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.api.CameraMessageCloud;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.util.concurrent.TimeUnit;

import unnamed.CameraTaskExecutor;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MessageMediaTest {

    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the file provider keeps the folders of the app it first served; each test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        DeviceBean camera = logInWithDevice("cam1");
        camera.setName("Porch");
        CameraMessageCloud.put("cam1", MessageCenterAppTest.message("m1", "ipc_motion", now, "Motion", "/pics/m1.jpg", null));
        CameraMessageCloud.put("cam1", MessageCenterAppTest.message("m2", "ipc_doorbell", now - 1, "Doorbell", "/pics/m2.jpg", "/videos/m2.mp4@0123456789abcdef"));
    }

    @After
    public void tearDown() {
        CameraMessageCloud.clear();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPictureMessageOpensItsPictureAndDeletingItTakesItOffTheList() {
        IPCCameraMessageCenterActivity messages = MessageCenterAppTest.open();
        RecyclerView list = MessageCenterAppTest.list(messages);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(messages).getNextStartedActivityForResult().intent;
        CameraPhotoActivity photo = Robolectric.buildActivity(CameraPhotoActivity.class, intent).setup().get();

        assertEquals("Motion", ((TextView) photo.findViewById(R.id.album_title)).getText().toString());
        assertNotNull(((ZoomableDraweeView) photo.findViewById(R.id.iv_pic)).getController());
        photo.findViewById(R.id.album_delete).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), photo.getString(R.string.ty_delete)).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(photo.isFinishing());
        assertEquals(1, CameraMessageCloud.messages("cam1").size());
        shadowOf(messages).receiveResult(intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aVideoMessagePlaysToItsEndAndIsDownloadedToShare() throws InterruptedException {
        CameraDevices.add("cam1").show(2, 2, new byte[6]).addMessageVideo("/videos/m2.mp4", 3);
        IPCCameraMessageCenterActivity messages = MessageCenterAppTest.open();
        MessageCenterAppTest.list(messages).getChildAt(1).performClick();
        Intent intent = shadowOf(messages).getNextStartedActivityForResult().intent;
        CameraVideoActivity video = Robolectric.buildActivity(CameraVideoActivity.class, intent).setup().get();
        CountDownLatch ready = new CountDownLatch(1);
        CameraTaskExecutor.getInstance().execute(ready::countDown);
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        SeekBar progress = video.findViewById(R.id.media_controller_progress);
        for (int i = 0; i < 500 && (progress.getProgress() < 3000 || video.findViewById(R.id.video_status).getVisibility() != View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals("Doorbell", ((TextView) video.findViewById(R.id.album_title)).getText().toString());
        assertEquals("00:03", ((TextView) video.findViewById(R.id.end_time)).getText().toString());
        assertEquals(3000, progress.getProgress());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_status).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        video.findViewById(R.id.album_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(1, new File(video.getExternalFilesDir(null), "Camera/Share").listFiles().length);
        CameraDevices.remove("cam1");
    }

    @Test
    public void anAudioMessagePlaysWhenTappedToItsEnd() throws InterruptedException {
        CameraDevices.add("cam1").addMessageAudio("/audios/m4.pcm", new byte[3 * 8000 * 2]);
        JSONObject audio = MessageCenterAppTest.message("m4", "ipc_leave_msg", now - 2, "Message", "", null);
        audio.put("attachAudios", new String[]{"/audios/m4.pcm@0123456789abcdef"});
        CameraMessageCloud.put("cam1", audio);
        IPCCameraMessageCenterActivity messages = MessageCenterAppTest.open();
        MessageCenterAppTest.list(messages).getChildAt(2).findViewById(R.id.layout_audio).performClick();
        Intent intent = shadowOf(messages).getNextStartedActivityForResult().intent;
        CameraAudioActivity player = Robolectric.buildActivity(CameraAudioActivity.class, intent).setup().get();
        CountDownLatch ready = new CountDownLatch(1);
        CameraTaskExecutor.getInstance().execute(ready::countDown);
        assertTrue(ready.await(5, TimeUnit.SECONDS));

        player.findViewById(R.id.iv_media_controller).performClick();
        View controller = player.findViewById(R.id.audio_player_controller);
        SeekBar progress = controller.findViewById(R.id.media_controller_progress);
        for (int i = 0; i < 500 && progress.getProgress() < 3000; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(3000, progress.getProgress());
        assertEquals("00:03", ((TextView) controller.findViewById(R.id.end_time)).getText().toString());
        CameraDevices.remove("cam1");
    }

    @Test
    public void anEncryptedPictureIsDecryptedSavedAndShared() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] iv = "fedcba9876543210".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(), "AES"), new IvParameterSpec(iv));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m1.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(iv);
            out.write(cipher.doFinal(png.toByteArray()));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent intent = BaseCameraMediaActivity.createIntent("file://" + file.getPath() + "@0123456789abcdef", 102, null,
                RuntimeEnvironment.getApplication(), "cam1", false, "Motion", now, "m1");
        ActivityController<CameraPhotoActivity> page = Robolectric.buildActivity(CameraPhotoActivity.class, intent).setup();
        CameraPhotoActivity photo = page.get();

        photo.findViewById(R.id.album_share).performClick();
        Intent chooser = null;
        for (int i = 0; i < 1500 && chooser == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            chooser = shadowOf(photo).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        File[] shared = new File(photo.getExternalFilesDir(null), "Camera/Share").listFiles();
        assertEquals(1, shared.length);
        assertEquals(4, BitmapFactory.decodeFile(shared[0].getPath()).getWidth());

        long threads = frescoBackgroundThreads();
        page.pause().stop().destroy();
        for (int i = 0; i < 300 && frescoBackgroundThreads() >= threads; i++) {
            Thread.sleep(10);
        }
        assertTrue("the page's download thread outlives it", frescoBackgroundThreads() < threads);
    }

    private static long frescoBackgroundThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("FrescoBackgroundExecutor")).count();
    }
}
