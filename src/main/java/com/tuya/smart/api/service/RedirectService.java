/*
 * Abstract routing service that passes a CameraPlaybackRequest through interception and reports
 * the resulting request to an InterceptorCallback. It also looks up a BaseService by its scheme
 * string.
 */
package com.tuya.smart.api.service;

import unnamed.BaseService;
import unnamed.CameraPlaybackRequest;

public abstract class RedirectService extends BaseService {


    public interface UrlInterceptor {
        void intercept(CameraPlaybackRequest request, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onRedirect(CameraPlaybackRequest request);
    }
    public abstract void intercept(CameraPlaybackRequest request, InterceptorCallback callback);
    public abstract BaseService getService(String scheme);
}
