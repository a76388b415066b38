package com.tuya.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;
import unnamed.CameraPlaybackRequest;

public abstract class SchemeService extends BaseService {

    /**
     * Two routing entry points: navigate takes a URL string, dispatch a request object.
     */
    public abstract void navigate(String url, Bundle bundle);
    public abstract String getScheme();

    public abstract void openUrl(Context context, String url, Bundle bundle, int requestCode);

    public abstract void dispatch(CameraPlaybackRequest request);

    /**
     * Maps a URI string to a URL string.
     */
    public abstract String resolveUrl(String uri);

    public abstract boolean isSchemeSupported(String uri);
    public abstract void processScheme(String uri);
}
