package unnamed;

import android.util.LruCache;

/**
 * The app's least-recently-used cache of at most maxSize entries.
 */
public class cm<K, V> extends LruCache<K, V> {

    public cm(int maxSize) {
        super(maxSize);
    }
}
