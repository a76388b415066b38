/*
 * Routes redirect requests through an optional interceptor, and looks up services by path in a
 * concurrent map.
 */
package com.tuya.smart.framework.service;

import com.tuya.smart.api.service.RedirectService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaseService;
import unnamed.CameraPlaybackRequest;

public class RedirectServiceImpl extends RedirectService {

    private UrlInterceptor urlInterceptor;

    private Map<String, BaseService> routeMap = new ConcurrentHashMap<>();

    @Override
    public void intercept(CameraPlaybackRequest request, InterceptorCallback interceptor) {
        if (urlInterceptor != null) {
            urlInterceptor.intercept(request, interceptor);
        } else {
            interceptor.onRedirect(request);
        }
    }

    @Override
    public BaseService getService(String path) {
        return routeMap.get(path);
    }
}
