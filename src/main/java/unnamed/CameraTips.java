package unnamed;

import android.content.Context;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * A tip with a title and text and one button that closes it.
 */
public final class CameraTips {

    private CameraTips() {
    }

    public static void show(Context context, String title, String text) {
        FamilyDialogUtils.showSimpleDialog(context, title, text);
    }
}
