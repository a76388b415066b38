package unnamed;

import android.content.Context;

/**
 * Runs when the app was updated: events and config kept for the old version are dropped.
 */
public final class VersionChangeHandler {
    private static volatile VersionChangeHandler instance;

    private VersionChangeHandler() {
    }

    public static VersionChangeHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (VersionChangeHandler.class) {
                if (instance == null) {
                    instance = new VersionChangeHandler();
                }
            }
        }
        return instance;
    }

    public void onVersionChanged() {
        TrackerConfigHolder.setConfig(null);
        BaseTracker.clearCachedTrackInfo();
    }
}
