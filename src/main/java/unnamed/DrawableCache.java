package unnamed;

import android.util.LruCache;

/**
 * The engine's cache of loaded images, least recently used dropped first.
 */
public class DrawableCache<K, V> extends LruCache<K, V> {

    public DrawableCache(int maxSize) {
        super(maxSize);
    }
}
