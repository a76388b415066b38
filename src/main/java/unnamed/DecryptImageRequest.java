package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An image request whose picture is encrypted: the fetched bytes are a 16-byte IV and then the
 * picture under the given cipher and key; the pipeline decrypts them before decoding.
 */
public class DecryptImageRequest extends ImageRequest {

    public DecryptImageRequest(ImageRequestBuilder builder, String algorithm, String transformation, byte[] key) {
        super(builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setCustomImageDecoder(
                (encodedImage, length, qualityInfo, options) -> {
                    try (InputStream in = encodedImage.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        byte[] data = out.toByteArray();
                        Cipher cipher = Cipher.getInstance(transformation);
                        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm),
                                new IvParameterSpec(Arrays.copyOf(data, 16)));
                        byte[] plain = cipher.doFinal(data, 16, data.length - 16);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(plain, 0, plain.length);
                        return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo, 0);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }).build()));
    }
}
