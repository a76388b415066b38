package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Turns a decoded picture by its orientation in degrees.
 */
public class RotatePostprocessor extends BasePostprocessor {

    private final Uri uri;
    private final int orientation;

    public RotatePostprocessor(Uri uri, int orientation) {
        this.uri = uri;
        this.orientation = orientation;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return bitmapFactory.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public String getName() {
        return "RotatePostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey(uri + "@" + orientation);
    }
}
