package unnamed;

import com.tuya.android.tracker.core.AppInfoMonitor;
import com.tuya.android.tracker.core.TrackInfoBean;
import com.tuya.android.tracker.upload.TrackerUpload;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tracker's page events (the latest 500) until they are read; while the cloud's upload
 * switch is on, each event also goes to the stat service.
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
        if (Boolean.TRUE.equals(AppInfoMonitor.getInstance().reportTrack())) {
            Map<String, Object> data = new HashMap<>();
            data.put("eventType", bean.getEventType());
            data.put("currentPage", bean.getCurrentPage());
            data.put("referrerPage", bean.getReferrerPage());
            data.put("eventTime", bean.getEventTime());
            data.put("activePage", bean.getActivePage());
            data.put("activeTime", bean.getActiveTime());
            data.put("webPage", bean.isWebPage());
            TrackerUpload.upload(data, bean.getBusiness());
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
