/*
 * Keeps one process-wide record of picked video items keyed by a string, with a listener that
 * other code can fetch. The selection can only be added to, cleared or read; there is no removal
 * or limit check.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoPickManager {
    private volatile static VideoPickManager instance;

    private int maxCount = 1;

    private VideoPickListener listener;

    private LinkedHashMap<String, GalleryBean> selectedItems = new LinkedHashMap<>();

    private VideoPickManager() {
    }

    /**
     * Uses the same lazy double-checked creation of the single instance.
     */
    public static VideoPickManager getInstance() {
        if (instance == null) {
            synchronized (VideoPickManager.class) {
                if (instance == null) {
                    instance = new VideoPickManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live ordered map, so changes made through it alter the shared selection.
     */
    public HashMap<String, GalleryBean> getSelectedItems() {
        return selectedItems;
    }

    public void addSelected(String key, GalleryBean item) {
        this.selectedItems.put(key, item);
    }

    public void clearSelected() {
        this.selectedItems.clear();
    }

    public VideoPickListener getListener() {
        return listener;
    }

    public void setListener(VideoPickListener listener) {
        this.listener = listener;
    }

    public interface VideoPickListener {
        void onSelectionChanged();
    }
}
