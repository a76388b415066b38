// Stands in for the camera SDK's Fresco image view of encrypted pictures: a file (path, file URI
// or web URL) that holds a 16-byte IV and then the picture under AES/CBC/PKCS5 with the given key
// is read off the main thread, decrypted and shown; a plain URI is shown as Fresco shows it.
package com.tuya.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptImageView extends SimpleDraweeView {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String loading;

    public DecryptImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setEncryptImage(String path, byte[] secretKey) {
        loadDecryptImage(path, secretKey);
    }

    public void setEncryptedImageURI(String url, byte[] secretKey) {
        loadDecryptImage(url, secretKey);
    }

    public void loadEncryptedImage(String url, byte[] secretKey) {
        loadDecryptImage(url, secretKey);
    }

    public void loadDecryptImage(final String url, final byte[] secretKey) {
        loading = url;
        LOADER.execute(() -> {
            Bitmap bitmap = decrypt(read(url), secretKey);
            main.post(() -> {
                if (bitmap != null && url.equals(loading)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    private static byte[] read(String url) {
        Uri uri = Uri.parse(url);
        try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decrypt(byte[] data, byte[] key) {
        if (data == null || data.length <= 16 || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
            byte[] plain = cipher.doFinal(data, 16, data.length - 16);
            return BitmapFactory.decodeByteArray(plain, 0, plain.length);
        } catch (Exception e) {
            return null;
        }
    }
}
