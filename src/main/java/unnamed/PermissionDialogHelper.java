package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.utils.DialogUtil;

/**
 * Tells the user a panel needs storage access it was refused, and opens the app's settings page
 * where it can be given.
 */
public class PermissionDialogHelper {

    private final ReactContext context;

    public PermissionDialogHelper(ReactContext context) {
        this.context = context;
    }

    public void showPermissionDialog() {
        final Activity activity = context.getCurrentActivity();
        if (activity == null) {
            return;
        }
        DialogUtil.showConfirmDialog(activity, TextFormatter.format(activity.getString(R.string.ty_set_write_external_permission),
                AppContextHolder.getConfig().getAppName()), (dialog, which) -> activity.startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))));
    }
}
