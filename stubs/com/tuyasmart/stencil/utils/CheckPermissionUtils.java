// Stands in for the app UI framework's permission helper: whether the screen's app holds a
// runtime permission, and whether a permission request was granted in full.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class CheckPermissionUtils {

    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every asked permission was granted (and at least one was asked). */
    public boolean verifyPermissions(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isGranted(String[] permissions, int[] grantResults) {
        return verifyPermissions(permissions, grantResults);
    }
}
