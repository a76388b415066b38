package unnamed;

import android.content.Context;

/**
 * The app's waiting dialog ({@link HomepageUtils}) as the camera dialogs use it.
 */
public final class ProgressDialogUtil {

    private ProgressDialogUtil() {
    }

    public static void showLoading(Context context, int messageRes) {
        HomepageUtils.showLoading(context, context.getString(messageRes));
    }

    public static void showLoading(Context context, String message) {
        HomepageUtils.showLoading(context, message);
    }

    public static boolean isShowLoading() {
        return HomepageUtils.isShowing();
    }

    public static void hideLoading() {
        HomepageUtils.hideLoading();
    }
}
