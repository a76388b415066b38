package unnamed;

import java.util.Map;

/**
 * Counts the "more" page's user actions (by number) through the statistics manager.
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(int event, Map<String, Object> info) {
        StatManager.getInstance().eventStat("panel_more_" + event, info);
    }
}
