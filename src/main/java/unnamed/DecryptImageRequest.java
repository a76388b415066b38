package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A picture request whose file is encrypted with key: its first 16 bytes are the IV, the rest the
 * cipher text (algorithm and transformation as given, e.g. "AES" and "AES/CBC/PKCS5Padding"). The
 * image pipeline decrypts the fetched bytes before it decodes them.
 */
public class DecryptImageRequest extends ImageRequest {

    public DecryptImageRequest(ImageRequestBuilder builder, String algorithm, String transformation, byte[] key) {
        super(builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                .setCustomImageDecoder((encoded, length, quality, options) -> {
                    byte[] plain = decrypt(read(encoded.getInputStreamOrThrow()), algorithm, transformation, key);
                    Bitmap bitmap = plain == null ? null : BitmapFactory.decodeByteArray(plain, 0, plain.length);
                    if (bitmap == null) {
                        throw new IllegalArgumentException("the picture cannot be decrypted with its key");
                    }
                    return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0);
                }).build()));
    }

    private static byte[] read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] decrypt(byte[] data, String algorithm, String transformation, byte[] key) {
        if (data == null || data.length <= 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm), new IvParameterSpec(Arrays.copyOf(data, 16)));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            return null;
        }
    }
}
