package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of the camera screens.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * True when permission is granted; else asks for it (the answer reaches the screen's
     * onRequestPermissionsResult with requestCode), after telling why when the user refused once.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode, int reasonId) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ToastUtils.showToast(activity, reasonId);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean checkPermission(Activity activity, String permission, int requestCode, int reasonId) {
        return requestPermission(activity, permission, requestCode, reasonId);
    }
}
