package unnamed;

import android.content.Context;

/**
 * Builders of the app's alert dialogs.
 */
public final class DialogBuilderFactory {

    private DialogBuilderFactory() {
    }

    public static CameraAlertDialog.Builder createBuilder(Context context) {
        return new CameraAlertDialog.Builder(context);
    }

    /** A builder for a dialog that only tells the user something, with no title. */
    public static CameraAlertDialog.Builder createMessageBuilder(Context context) {
        return new CameraAlertDialog.Builder(context);
    }
}
