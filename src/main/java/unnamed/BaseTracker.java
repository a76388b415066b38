package unnamed;

import com.tuya.android.tracker.core.TrackInfoBean;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the tracker's page events (the latest 500) until they are read.
 */
public abstract class BaseTracker {
    private static final int MAX_EVENTS = 500;
    private static final Deque<TrackInfoBean> CACHE = new ArrayDeque<>();

    protected void cacheTrackInfo(TrackInfoBean bean) {
        synchronized (CACHE) {
            if (CACHE.size() == MAX_EVENTS) {
                CACHE.removeFirst();
            }
            CACHE.addLast(bean);
        }
    }

    public static List<TrackInfoBean> getCachedTrackInfo() {
        synchronized (CACHE) {
            return new ArrayList<>(CACHE);
        }
    }

    static void clearCachedTrackInfo() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }
}
