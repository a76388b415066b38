/*
 * Tries a fixed chain of Fresco loaders in order (bitmap cache, disk cache, full decode) and
 * returns the first bitmap found, remembering which loader supplied it; loadImageBytes then
 * encodes that bitmap by URL extension.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tuya.smart.flutter.tuya_cache_image.fresco.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChainImageLoader implements ImageLoader {
    private List<ImageLoader> loaders;
    /**
     * Holds the getCacheSize of the last loader that returned a bitmap. It is left unchanged when
     * every loader fails, so it can still report an earlier load.
     */
    private int lastSourceType = 0;

    private void initLoaders() {
        loaders = new ArrayList<>(3);
        loaders.add(new FrescoCacheImageLoader());
        loaders.add(new FrescoDiskCacheImageLoader());
        loaders.add(new FrescoDecodedImageLoader());
    }

    @Override
    public int getCacheSize() {
        return lastSourceType;
    }

    @Override
    public Bitmap loadBitmap(String url) {
        // The loaders are built lazily on first use.
        if(loaders == null || loaders.isEmpty()) {
            //init it
            initLoaders();
        }
        for (ImageLoader loader : loaders) {
            if(loader != null) {
                Bitmap bitmap = loader.loadBitmap(url);
                if(bitmap != null) {
                    //get bitmap.
                    lastSourceType = loader.getCacheSize();
                    return bitmap;
                }
            }
        }
        return null;
    }

    public byte[] loadImageBytes(String url) {
        Bitmap bitmap = loadBitmap(url);
        if(bitmap != null) {
            return BitmapBytesUtils.compressBitmap(url, bitmap);
        }
        return null;
    }
}
