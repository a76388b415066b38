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
}
