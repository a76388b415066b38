package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's one waiting dialog: a spinning progress dialog, with or without a message, or a short
 * success message. Showing one closes the one before; every hide or dismiss closes whichever is up.
 */
public final class HomepageUtils {

    private static Dialog current;

    private HomepageUtils() {
    }

    public static void showLoading(Context context) {
        showLoading(context, null);
    }

    public static void showLoading(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        show(dialog);
    }

    public static void showLoadingMessage(Context context, String message) {
        showLoading(context, message);
    }

    public static void showProgress(Context context) {
        showLoading(context);
    }

    public static void showLoadingDialog(Context context) {
        showLoading(context);
    }

    public static void showSuccessDialog(Context context, String message) {
        show(new AlertDialog.Builder(context).setMessage(message).create());
    }

    /**
     * Device order: the waiting dialog stays up while the new order is saved.
     */
    public static void saveDeviceOrder(Context context) {
        showLoading(context);
    }

    public static void prepareForSave(Context context) {
        showLoading(context);
    }

    public static boolean isShowing() {
        return current != null && current.isShowing();
    }

    public static void hideLoading() {
        if (current != null) {
            try {
                current.dismiss();
            } catch (RuntimeException gone) {
                // The screen that showed it has gone, and its window with it.
            }
            current = null;
        }
    }

    public static void dismissLoading() {
        hideLoading();
    }

    public static void hideProgress() {
        hideLoading();
    }

    public static void hideLoadingDialog() {
        hideLoading();
    }

    public static void dismissDialog() {
        hideLoading();
    }

    /**
     * Leaving the page (the saved order came back): the waiting dialog closes.
     */
    public static void trackPageExit() {
        hideLoading();
    }

    /**
     * Before another dialog takes the screen, the waiting dialog closes.
     */
    public static void prepare() {
        hideLoading();
    }

    private static void show(Dialog dialog) {
        hideLoading();
        current = dialog;
        dialog.show();
    }
}
