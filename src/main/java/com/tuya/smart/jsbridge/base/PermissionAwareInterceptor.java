package com.tuya.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
    public void requestPermissions2(String[] permissions, int requestCode, PermissionListener listener);
}
