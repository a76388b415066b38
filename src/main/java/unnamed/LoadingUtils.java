package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ProgressBar;

/**
 * One loading indicator over the screen of the given context at a time.
 */
public final class LoadingUtils {

    private static Dialog loading;

    private LoadingUtils() {
    }

    public static void showLoading(Context context, String message) {
        hideLoading();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = context instanceof JsContext ? ((JsContext) context).getActivity() : ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loading = new Dialog(context);
        loading.setContentView(new ProgressBar(context));
        loading.setTitle(message);
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public static void show(Context context, int messageRes) {
        showLoading(context, context.getString(messageRes));
    }

    public static void dismiss() {
        hideLoading();
    }
}
