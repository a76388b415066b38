/*
 * Contract for requesting runtime permissions under a code, with the outcome reported to the given
 * PermissionListener.
 */
package com.tuya.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
