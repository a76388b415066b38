package unnamed;

import java.util.HashMap;

/**
 * The app's small map (a hash map).
 */
public class ci<K, V> extends HashMap<K, V> {
}
