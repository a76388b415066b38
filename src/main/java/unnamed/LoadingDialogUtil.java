package unnamed;

import android.content.Context;

/**
 * The app's waiting dialog ({@link HomepageUtils}) as the camera's cloud platform uses it.
 */
public final class LoadingDialogUtil {

    private LoadingDialogUtil() {
    }

    public static void showLoading(Context context, String message) {
        HomepageUtils.showLoading(context, message);
    }

    public static boolean isShowing() {
        return HomepageUtils.isShowing();
    }

    public static void hideLoading() {
        HomepageUtils.hideLoading();
    }
}
