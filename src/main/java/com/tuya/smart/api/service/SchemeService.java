/*
 * Abstract scheme routing service that exposes its own scheme string. It checks, converts and
 * processes URI strings, and opens or navigates to URLs carrying Bundle arguments.
 */
package com.tuya.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;
import unnamed.CameraPlaybackRequest;

public abstract class SchemeService extends BaseService {

    /**
     * Two routing entry points: openScheme takes a URL string, handleRoute a request object.
     */
    public abstract void navigate(String url, Bundle bundle);
    public abstract String getScheme();

    /**
     * Unlike navigate, this overload also takes a Context and an int requestCode.
     */
    public abstract void openScheme(Context context, String url, Bundle bundle, int requestCode);

    public abstract void handleRoute(CameraPlaybackRequest request);

    public abstract String convertScheme(String uri);

    public abstract boolean isSchemeSupported(String uri);
    public abstract void processScheme(String uri);
}
