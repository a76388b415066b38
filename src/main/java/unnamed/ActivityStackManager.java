package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live screens, oldest first (kept by the launcher agent), and closing them.
 */
public final class ActivityStackManager {

    private static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();

    private ActivityStackManager() {
    }

    public static void push(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : ACTIVITIES) {
            activity.finish();
        }
    }

    /**
     * Finishes every screen but those of the given local class name.
     */
    public static void finishOthers(String localClassName) {
        for (Activity activity : ACTIVITIES) {
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }
}
