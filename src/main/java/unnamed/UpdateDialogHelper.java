package unnamed;

import android.app.Activity;

import com.tuya.smart.upgrade.UpdateUtil;

/**
 * Offers the update of a check result, when it found one.
 */
public final class UpdateDialogHelper {

    private UpdateDialogHelper() {
    }

    public static void show(UpdateCheckResult result, Activity activity) {
        if (result.getUpdateBean() != null) {
            UpdateUtil.showUpdateDialog(activity, result.getUpdateBean(), null);
        }
    }
}
