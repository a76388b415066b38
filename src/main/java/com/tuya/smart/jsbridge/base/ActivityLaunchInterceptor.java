package com.tuya.smart.jsbridge.base;

import android.content.Intent;

/**
 * Starts screens for a web page, so that their results come back to the page.
 */
public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
