/*
 * Contract for loading a bitmap from a path and reporting a cache size.
 */
package com.tuya.smart.flutter.tuya_cache_image.fresco;

import android.graphics.Bitmap;

public interface ImageLoader {
    Bitmap loadBitmap(String path);
    int getCacheSize();
}
