package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TYRCTEncryptImageManagerTest {

    private static final String KEY = "0123456789abcdef";

    /** A 6 x 4 snapshot as the camera stores it: IV, then the PNG under the key. */
    private static File snapshot() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snap.enc");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(iv);
            out.write(cipher.doFinal(png.toByteArray()));
        }
        return file;
    }

    private static DecryptImageView show(String path, String key) throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap props = Arguments.createMap();
        props.putString("encryptPath", path);
        props.putString("encryptKey", key);
        DecryptImageView view = host.view(host.viewManager("camera", "TYRCTEncryptImageManager"), props);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void theCameraPanelShowsAnEncryptedSnapshotOnlyWithItsKey() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String path = snapshot().getAbsolutePath();

        DecryptImageView shown = show(path, KEY);
        DecryptImageView wrongKey = show(path, "fedcba9876543210");

        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertFalse(wrongKey.getDrawable() instanceof BitmapDrawable);
    }
}
