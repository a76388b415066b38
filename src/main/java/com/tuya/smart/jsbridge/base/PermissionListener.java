package com.tuya.smart.jsbridge.base;

public interface PermissionListener {

    /**
     * Callback for the result from requesting permissions through
     * {@link PermissionAwareInterceptor#requestPermissions(String[], int, PermissionListener)}.
     *
     * @param requestCode  The request code passed in {@link PermissionAwareInterceptor#requestPermissions(String[], int, PermissionListener)}
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}.
     */
    boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
