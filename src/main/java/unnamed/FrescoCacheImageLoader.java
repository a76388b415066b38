/*
 * Looks up a URL only in Fresco's in-memory bitmap cache, without fetching or decoding, and
 * returns the cached bitmap or null. It is the first and cheapest step of ChainImageLoader and
 * reports source type 2.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tuya.smart.flutter.tuya_cache_image.fresco.ImageLoader;

public class FrescoCacheImageLoader implements ImageLoader {
    @Override
    public Bitmap loadBitmap(String url) {
        Uri uri = Uri.parse(url);
        // A cache-only fetch on the caller-thread executor settles before this call returns, so
        // getResult can be read without waiting.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());

        if(dataSource == null) {
            return null;
        }
        try {
            // getResult hands back a reference this method owns. That reference is closed in the
            // inner finally, and the data source is closed in the outer one.
            CloseableReference<CloseableImage> m = dataSource.getResult();
            if(m != null) {
                //get result
                try {
                    // Only a CloseableBitmap has an underlying bitmap; any other cached image gives null.
                    CloseableImage image = m.get();
                    if (!(image instanceof CloseableBitmap)) {
                        return null;
                    }
                    return ((CloseableBitmap) image).getUnderlyingBitmap();
                } finally {
                    //must release resources.
                    CloseableReference.closeSafely(m);
                }
            }
            return null;
        } finally {
            //must release resources.
            dataSource.close();
        }
    }

    @Override
    public int getCacheSize() {
        return 2;
    }
}
