/*
 * Loads a URL through Fresco's full fetch-and-decode pipeline, blocks until the final image
 * arrives, and returns a copy of its bitmap. It is ChainImageLoader's last fallback and reports
 * source type 0.
 */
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
import com.tuya.smart.flutter.tuya_cache_image.fresco.ImageLoader;

public class FrescoDecodedImageLoader implements ImageLoader {
    @Override
    public Bitmap loadBitmap(String url) {
        Uri uri = Uri.parse(url);

        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());

        if(dataSource == null) {
            return null;
        }

        CloseableReference<CloseableImage> m = null;
        try {
            //Wait for final result
            m = DataSources.waitForFinalResult(dataSource);
            if (m == null) {
                return null;
            }
            CloseableBitmap image = (CloseableBitmap) m.get();
            if(image == null) {
                return null;
            }
            Bitmap bitmap = image.getUnderlyingBitmap();
            // The bitmap is copied because the underlying one belongs to the reference closed in
            // finally. The immutable copy keeps the same config and stays usable after release.
            return bitmap.copy(bitmap.getConfig(), false);
        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            //Close it.
            dataSource.close();
            CloseableReference.closeSafely(m);
        }
        return null;
    }

    @Override
    public int getCacheSize() {
        return 0;
    }
}
