package unnamed;

import android.app.Activity;

/**
 * The app's screen in front, as the push center asks for it.
 */
public final class TopActivityProvider {

    private TopActivityProvider() {
    }

    /** The screen in front, or null while the app is in the background. */
    public static Activity getTopActivity() {
        return AppInitHelper.getTopActivity();
    }

    /** The screen in front, or null while the app is in the background. */
    public static Activity getForeActivity() {
        return AppInitHelper.getTopActivity();
    }
}
