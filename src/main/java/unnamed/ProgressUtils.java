package unnamed;

import android.content.Context;

/**
 * The waiting dialog with a message (HomepageUtils' loading dialog).
 */
public final class ProgressUtils {

    private ProgressUtils() {
    }

    public static void show(Context context, String message) {
        HomepageUtils.showLoading(context, message);
    }

    public static void dismiss() {
        HomepageUtils.hideLoading();
    }
}
