package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.flutter.tuya_cache_image.fresco.ImageLoader;

/**
 * Loads an image from Fresco's disk cache only, decoding it; nothing is fetched.
 */
public class FrescoDiskCacheImageLoader implements ImageLoader {

    @Override
    public Bitmap loadBitmap(String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, CallerThreadExecutor.getInstance());
        if (dataSource == null) {
            return null;
        }
        try {
            CloseableReference<CloseableImage> m = DataSources.waitForFinalResult(dataSource);
            if (m == null) {
                return null;
            }
            try {
                CloseableImage image = m.get();
                Bitmap bitmap = image instanceof CloseableBitmap ? ((CloseableBitmap) image).getUnderlyingBitmap() : null;
                return bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
            } finally {
                CloseableReference.closeSafely(m);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        } finally {
            dataSource.close();
        }
    }

    @Override
    public int getCacheSize() {
        // 1 identifies this source in "cacheType".
        return 1;
    }
}
