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

    /** Lays the hub page's buttons out side by side, each taking an equal share. */
    public static void setupButtonsLayout(android.widget.LinearLayout buttons) {
        buttons.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setLayoutParams(new android.widget.LinearLayout.LayoutParams(0,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
