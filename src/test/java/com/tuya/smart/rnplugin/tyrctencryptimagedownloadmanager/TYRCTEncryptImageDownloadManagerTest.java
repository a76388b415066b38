package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TYRCTEncryptImageDownloadManagerTest {

    private static final String KEY = "0123456789abcdef";

    /** The camera panel's screen: it asks for permissions and keeps who asked. */
    public static class PanelActivity extends Activity implements PermissionAwareActivity {
        PermissionListener listener;

        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            this.listener = listener;
        }
    }

    private static File encrypted(String name, byte[] plain) throws Exception {
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(iv);
            out.write(cipher.doFinal(plain));
        }
        return file;
    }

    private static void waitFor(List<?> answers, int count) throws InterruptedException {
        for (int i = 0; i < 400 && answers.size() < count; i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void aGrantedSaveDecryptsThePictureAndTheVideoIntoTheAlbum() throws Exception {
        RnPanelHost host = new RnPanelHost();
        PanelActivity panel = Robolectric.buildActivity(PanelActivity.class).setup().get();
        host.context.onHostResume(panel);
        TYRCTEncryptImageDownloadManager module = host.module("camera", "TYRCTEncryptImageDownloadManager");
        byte[] picture = "\u0089PNG picture bytes".getBytes(StandardCharsets.ISO_8859_1);
        byte[] video = new byte[40000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        List<Object> answers = new CopyOnWriteArrayList<>();

        module.saveToAlbum(encrypted("pic.enc", picture).getAbsolutePath(), KEY, args -> answers.add(args[0]), args -> answers.add("failed"));
        panel.listener.onRequestPermissionsResult(17001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(answers, 1);
        module.startVideoDownload(encrypted("video.enc", video).getAbsolutePath(), KEY, "f1", "cam1", args -> answers.add(args[0]));
        panel.listener.onRequestPermissionsResult(17001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(answers, 2);
        module.saveVideoToAlbum((String) answers.get(1), args -> answers.add("saved"), args -> answers.add("failed"));

        File savedPicture = new File((String) answers.get(0));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), savedPicture.getParentFile());
        assertTrue(savedPicture.getName().endsWith(".png"));
        assertArrayEquals(picture, Files.readAllBytes(savedPicture.toPath()));
        assertEquals("saved", answers.get(2));
        File movie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "f1.mp4");
        assertArrayEquals(video, Files.readAllBytes(movie.toPath()));
        List<String> events = host.events();
        assertTrue(events.size() > 2);
        assertEquals("videoDownloadProgress {taskId=" + answers.get(1) + ", progress=100.0}", events.get(events.size() - 1));

        module.saveVideoToAlbum("not-downloaded", args -> answers.add("saved"), args -> answers.add("failed"));
        assertEquals("failed", answers.get(3));
    }
}
