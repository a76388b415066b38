package unnamed;

import android.util.SparseArray;

/**
 * An int-keyed array (the app's sparse array): b() size, b(key, value) put, c() clear, f(i) the
 * value at index i.
 */
public class cp<E> extends SparseArray<E> {

    public int b() {
        return size();
    }

    public void b(int key, E value) {
        put(key, value);
    }

    public void c() {
        clear();
    }

    public E f(int index) {
        return valueAt(index);
    }
}
