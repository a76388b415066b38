package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The camera screens' dialogs.
 */
public final class CameraDialogs {

    private CameraDialogs() {
    }

    /** A message with Confirm and Cancel; the listener hears which was tapped. */
    public static CameraAlertDialog createConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new CameraAlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.Confirm, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
    }

    /** Tells that the SD card is not usable and offers to format it (the positive button). */
    public static CameraAlertDialog createSdcardErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new CameraAlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ipc_sdcard_format, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
    }

    public static CameraAlertDialog showChoiceDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return createConfirmDialog(context, message, listener);
    }

    /** A message with Confirm only. */
    public static CameraAlertDialog createTipDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new CameraAlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.Confirm, listener)
                .create();
    }

    public static CameraAlertDialog showSingleButtonDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return createTipDialog(context, message, listener);
    }

    /** A storage alert: the positive button acts on it, the negative one leaves. */
    public static CameraAlertDialog createAlertDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return createSdcardErrorDialog(context, message, listener);
    }

    /** A status message with Confirm only. */
    public static CameraAlertDialog createStatusDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return createTipDialog(context, message, listener);
    }

    /** The camera screens' loading dialog (its cancelable flag is not kept: one loading at a time). */
    public static void showLoading(Context context, boolean cancelable) {
        HomepageUtils.showLoading(context);
    }

    public static void dismissLoading() {
        HomepageUtils.hideLoading();
    }
}
