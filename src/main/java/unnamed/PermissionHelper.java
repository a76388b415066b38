package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of the camera screens: whether one is granted, asking for it when not.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * True when the permission is granted; else asks for it under requestCode (the screen's
     * onRequestPermissionsResult gets the answer), first telling why when the system says so.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode, int rationaleRes) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ToastUtils.showShort(activity, rationaleRes);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
