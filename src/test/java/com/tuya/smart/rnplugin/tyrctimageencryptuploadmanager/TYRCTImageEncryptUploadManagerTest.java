package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TYRCTImageEncryptUploadManagerTest {

    private static File picture(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String decrypt(String path, String key) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] iv = new byte[16];
            assertEquals(16, in.read(iv));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
            byte[] plain = new byte[100];
            int n = new CipherInputStream(in, cipher).read(plain);
            return new String(plain, 0, n, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aTitledBatchIsSentEncryptedPictureByPictureWithProgressAndACancelStopsIt() throws Exception {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer("m.ipc.device.file.upload", "{\"cloudKey\":\"ck\",\"fileId\":\"f1\"}");
        try {
            RnPanelHost host = new RnPanelHost();
            TYRCTImageEncryptUploadManager module = host.module("camera", "TYRCTImageEncryptUploadManager");
            WritableArray array = Arguments.createArray();
            for (String name : new String[]{"one", "two"}) {
                WritableMap map = Arguments.createMap();
                map.putString("image", "file://" + picture(name + ".jpg", "picture " + name).getPath());
                map.putString("title", "title " + name);
                array.pushMap(map);
            }
            List<Object> ids = new ArrayList<>();

            module.batchUploadToDeviceWithTitle("dev1", array, args -> ids.add(args[0]));
            ShadowLooper.idleMainLooper();

            Map<String, Object> sent = Business.lastSent("m.ipc.device.file.upload");
            assertEquals("dev1", sent.get("devId"));
            assertEquals("title two", sent.get("title"));
            assertEquals("picture two", decrypt((String) sent.get("filePath"), (String) sent.get("localKey")));
            List<String> events = host.events();
            assertEquals(2, events.size());
            assertTrue(events.get(1), events.get(1).startsWith("batchUploadProgress") && events.get(1).contains("progress=100")
                    && events.get(1).contains("fileId=f1") && events.get(1).contains(ids.get(0).toString()));

            WritableArray more = Arguments.createArray();
            more.pushString("file://" + picture("three.jpg", "three").getPath());
            more.pushString("file://" + picture("four.jpg", "four").getPath());
            module.batchUploadToDevice("dev1", more, args -> ids.add(args[0]));
            module.cancelBatchUpload(ids.get(1).toString());
            ShadowLooper.idleMainLooper();
            assertEquals(2, host.events().size());
        } finally {
            TuyaHomeSdk.getUserInstance().removeUser();
        }
    }

    @Test
    public void aTitledVideoIsSentEncryptedWithItsFrameSizeAndItsCallbackHearsTheOutcomeUnlessCancelled() throws Exception {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer("m.ipc.device.file.upload", "{\"cloudKey\":\"ck\",\"fileId\":\"42\",\"url\":\"https://cloud/v\"}");
        try {
            RnPanelHost host = new RnPanelHost();
            TYRCTImageEncryptUploadManager module = host.module("camera", "TYRCTImageEncryptUploadManager");
            String video = "file://" + picture("v.mp4", "video bytes").getPath();
            Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.parse(video), 1, frame);
            WritableMap map = Arguments.createMap();
            map.putString("name", "clip");
            map.putString("videoUri", video);
            map.putString("path", "file://" + picture("t.jpg", "thumb").getPath());
            List<Object> outcomes = new ArrayList<>();

            module.startVideoUploadWithTitle("dev1", map, args -> outcomes.add(args[0]));
            ShadowLooper.idleMainLooper();

            Map<String, Object> sent = Business.lastSent("m.ipc.device.file.upload");
            assertEquals("clip", sent.get("title"));
            assertEquals(64, sent.get("width"));
            assertEquals("video bytes", decrypt((String) sent.get("filePath"), (String) sent.get("localKey")));
            assertEquals("thumb", decrypt((String) sent.get("thumbPath"), (String) sent.get("localKey")));
            assertEquals(1, outcomes.size());
            assertTrue(outcomes.get(0).toString(), outcomes.get(0).toString().contains("success=true") && outcomes.get(0).toString().contains("url=https://cloud/v"));
            assertTrue(host.events().toString(), host.events().get(1).startsWith("videoUploadProgress") && host.events().get(1).contains("progress=100"));

            module.startVideoUploadWithTitle("dev1", map, args -> outcomes.add(args[0]));
            module.cancelVideoUpload(host.events().get(2).replaceAll(".*taskId=([^,}]*).*", "$1"));
            ShadowLooper.idleMainLooper();
            assertEquals(1, outcomes.size());
        } finally {
            TuyaHomeSdk.getUserInstance().removeUser();
        }
    }
}
