package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The app's one loading dialog: shown over a screen, hidden from anywhere.
 */
public final class HomepageUtils {

    private static Dialog loading;

    private HomepageUtils() {
    }

    public static void showLoading(Context context) {
        if (loading != null && loading.isShowing() && loading.getContext() == context) {
            return;
        }
        hideLoading();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loading = new Dialog(context);
        loading.setContentView(new ProgressBar(context));
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public static void dismissLoading() {
        hideLoading();
    }
}
