/*
 * Keeps one process-wide record of the gallery items the user has picked, keyed by a string,
 * together with a pick limit and a listener that other code can fetch. The map keeps insertion
 * order, so iterating it yields items in the order they were added.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GalleryPickManager {
    private volatile static GalleryPickManager instance;

    private int maxCount;

    private GalleryPickListener listener;

    private LinkedHashMap<String, GalleryBean> selectedItems = new LinkedHashMap<>();

    private GalleryPickManager() {
    }

    /**
     * Double-checked locking on the volatile field creates the single instance lazily, and only
     * once, even when several threads make the first call at the same time.
     */
    public static GalleryPickManager getInstance() {
        if (instance == null) {
            synchronized (GalleryPickManager.class) {
                if (instance == null) {
                    instance = new GalleryPickManager();
                }
            }
        }
        return instance;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the live map, not a copy, so callers see later changes and any change they make
     * alters the shared selection.
     */
    public HashMap<String, GalleryBean> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Adding an existing key replaces its item without raising the count.
     */
    public void addSelected(String key, GalleryBean item) {
        this.selectedItems.put(key, item);
    }

    public void removeSelected(String key) {
        this.selectedItems.remove(key);
    }

    public boolean isSelected(String key) {
        return this.selectedItems.containsKey(key);
    }

    /**
     * The limit defaults to zero, so this returns false until setMaxCount is called. With a limit
     * of 3 and three items picked, it also returns false.
     */
    public boolean canAddMore() {
        return this.selectedItems.size() < maxCount;
    }

    public void clearSelected() {
        this.selectedItems.clear();
    }

    public GalleryPickListener getListener() {
        return listener;
    }

    public void setListener(GalleryPickListener listener) {
        this.listener = listener;
    }

    public interface GalleryPickListener {
        void onSelectionCleared();

        void onItemPicked(GalleryBean path);
    }
}
