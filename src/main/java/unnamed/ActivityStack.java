package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open camera screens: each pushes itself when it opens and is removed when it
 * closes. The doorbell panel opens straight away only while no camera screen is open.
 */
public final class ActivityStack {

    private static final List<Activity> STACK = new ArrayList<>();
    private static boolean initialized;

    private ActivityStack() {
    }

    public static void push(Activity activity) {
        if (!STACK.contains(activity)) {
            STACK.add(activity);
        }
    }

    public static void add(Activity activity) {
        push(activity);
    }

    public static void remove(Activity activity) {
        STACK.remove(activity);
    }

    /**
     * The camera screen opened last, or null when none is open.
     */
    public static Activity getTopActivity() {
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    /**
     * Closes the camera screen opened last.
     */
    public static void finishCurrent() {
        Activity top = getTopActivity();
        if (top != null) {
            STACK.remove(top);
            top.finish();
        }
    }

    /**
     * Closes every camera screen.
     */
    public static void finishAll() {
        List<Activity> open = new ArrayList<>(STACK);
        STACK.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    /**
     * Forgets the camera screens without closing them.
     */
    public static void clear() {
        STACK.clear();
    }

    public static boolean isAppInForeground() {
        return !AppContextHolder.isAppInBackground();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Drops the screens that have closed without being removed, so that the stack holds only open
     * ones.
     */
    public static void initialize() {
        for (Iterator<Activity> it = STACK.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
        initialized = true;
    }

    public static boolean shouldOpenDoorbellPanel() {
        return STACK.isEmpty();
    }
}
