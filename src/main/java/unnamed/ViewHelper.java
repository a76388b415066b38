package unnamed;

import android.view.View;

/**
 * Shows and hides views; a missing view is left alone.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
