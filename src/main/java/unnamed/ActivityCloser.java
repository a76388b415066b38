package unnamed;

import android.app.Activity;

/**
 * Closes a screen with the given transition (see {@link ActivityNavigator#applyTransition}).
 */
public final class ActivityCloser {

    private ActivityCloser() {
    }

    public static void close(Activity activity, int transitionType) {
        activity.finish();
        ActivityNavigator.applyTransition(activity, transitionType);
    }
}
