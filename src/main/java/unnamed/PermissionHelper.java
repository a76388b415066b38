package unnamed;

import android.Manifest;
import android.content.Context;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of the camera screens.
 */
public final class PermissionHelper {

    /** The camera screens' permissions: the microphone for talk, storage for snapshots and videos. */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionHelper() {
    }

    /** 0 when granted, -1 when not. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    /** Whether some of the permissions are still to be granted (all of them asked for again). */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (checkPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether the system would tell the user why first (asked once and refused). */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** As requestPermission from a screen; a context that is no screen can only tell. */
    public static boolean requestPermission(Context context, String permission, int requestCode, int reasonId) {
        if (context instanceof Activity) {
            return requestPermission((Activity) context, permission, requestCode, reasonId);
        }
        return checkPermission(context, permission) == 0;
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

    public static boolean checkPermission(Context context, String permission, int requestCode, int reasonId) {
        return requestPermission(context, permission, requestCode, reasonId);
    }

    /** Whether the phone's shared storage is there to write to. */
    public static boolean isStorageMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }
}
