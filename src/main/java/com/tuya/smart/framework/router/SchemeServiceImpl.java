/*
 * Routes URL strings and named events to registered module apps. openScheme checks the URL's
 * scheme and host, then builds a request aimed at the host with query parameters merged into the
 * caller's extras. handleRoute then lets a Flutter scheme service claim the request, optionally
 * passes it through a RedirectService, and finally calls route on the app BridgeManager finds for
 * the target. Each rejection is reported with a numeric code to the RouteEventListener, when one
 * is set. navigate fans an event out to its configured EventModule receivers, choosing a thread
 * for each.
 */
package com.tuya.smart.framework.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.api.service.FlutterSchemeService;
import com.tuya.smart.api.service.H5Service;
import com.tuya.smart.api.service.RedirectService;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.config.EventModule;

import java.util.List;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.BaseModuleApp;
import unnamed.BridgeManager;
import unnamed.CameraPlaybackRequest;
import unnamed.ServiceManager;
import unnamed.TaskExecutor;
import unnamed.TraceLog;

/**
 * Web URLs are opened through H5Service; app scheme URLs are routed to the module app named by the host.
 */
public class SchemeServiceImpl extends SchemeService {

    /**
     * Extra accepted scheme, replaced by processScheme and returned by getScheme; the built-in
     * default literal stays accepted regardless.
     */
    private String scheme = "tuyaSmart";
    private RouteEventListener routeListener;

    /**
     * Bound to the main looper in the constructor, so receivers that need the main thread can be
     * posted to from any thread.
     */
    private Handler mainHandler;

    public SchemeServiceImpl() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setRouteEventListener(RouteEventListener listener) {
        routeListener = listener;
    }

    @Override
    public void processScheme(String scheme) {
        this.scheme = scheme;
    }


    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public boolean isSchemeSupported(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // Comparison ignores case: after processScheme("demo"), both "DEMO" and the built-in
        // default are accepted, while null or empty was already rejected above.
        return "tuyaSmart".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(this.scheme);
    }

    @Override
    public void openScheme(Context context, String urlBuilder, Bundle extras, int requestCode) {
        // An empty URL is reported with code 1, using an empty target in the reported request.
        if (TextUtils.isEmpty(urlBuilder)) {
            if (routeListener != null) {
                CameraPlaybackRequest request = new CameraPlaybackRequest(context, "", urlBuilder, requestCode, extras);
                routeListener.onRouteEvent(1, request);
            }
            TraceLog.e("SchemeServiceImpl", "invalid url: " + urlBuilder);
            return;
        }
        Uri uri = Uri.parse(urlBuilder);
        String scheme = uri.getScheme();
        // Web and file URLs bypass the scheme and host checks; a missing H5Service is the only
        // case reported with code 2.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            TraceLog.i("SchemeServiceImpl", "go web url");
            H5Service h5Service = (H5Service) AppContextHolder.getInstance().getService(H5Service.class.getName());
            if (h5Service != null) {
                h5Service.openH5(context, urlBuilder, extras);
            } else {
                if (routeListener != null) {
                    CameraPlaybackRequest request = new CameraPlaybackRequest(context, "", urlBuilder, requestCode, extras);
                    routeListener.onRouteEvent(2, request);
                }
                TraceLog.e("SchemeServiceImpl", "no H5Service found");
            }
            return;
        }
        // The scheme is null for a relative string such as "home", which isSchemeSupported
        // rejects.
        if (!isSchemeSupported(scheme)) {
            TraceLog.d("SchemeServiceImpl", "Invalid scheme: " + urlBuilder);
            if (routeListener != null) {
                CameraPlaybackRequest request = new CameraPlaybackRequest(context, "", urlBuilder, requestCode, extras);
                routeListener.onRouteEvent(1, request);
            }
            return;
        }

        String host = uri.getHost();
        // The host becomes the routing target, so an opaque URL such as "demo:home", which has no
        // host, is rejected with code 1.
        if (TextUtils.isEmpty(host)) {
            if (routeListener != null) {
                CameraPlaybackRequest request = new CameraPlaybackRequest(context, "", urlBuilder, requestCode, extras);
                routeListener.onRouteEvent(1, request);
            }
            TraceLog.e("SchemeServiceImpl", "TODO  invalid url, no target set: " + urlBuilder);
            return;
        }
        // Having a host means the URI is hierarchical, so the query-name lookup is valid here; for
        // a repeated name, only its first value is kept.
        Set<String> queryParams = uri.getQueryParameterNames();
        Bundle newExtras = new Bundle();
        if (queryParams != null && !queryParams.isEmpty()) {
            for (String param : queryParams) {
                String value = uri.getQueryParameter(param);
                newExtras.putString(param, value);
            }
        }
        if (extras != null) {
            newExtras.putAll(extras);
        }
        CameraPlaybackRequest request = new CameraPlaybackRequest(context, host, urlBuilder);
        request.setExtras(newExtras);
        // The requestCode travels as the request's flags and reaches app.route as its flags
        // argument.
        request.setFlags(requestCode);
        handleRoute(request);
    }

    @Override
    public void handleRoute(CameraPlaybackRequest request) {
        // The listener may receive a null request here.
        if (request == null || request.target == null) {
            if (routeListener != null) {
                routeListener.onRouteEvent(1, request);
            }
            TraceLog.e("SchemeServiceImpl", "invalid urlBuilder app is null");
            return;
        }

        FlutterSchemeService flutterService =
                (FlutterSchemeService) ServiceManager.getInstance().getService(FlutterSchemeService.class.getName());
        // When the Flutter scheme service accepts the request, routing stops with no redirect and
        // no app lookup.
        if (flutterService != null && flutterService.canHandle(request)) {
            return;
        }

        RedirectService redirectService =
                (RedirectService) ServiceManager.getInstance().getService(RedirectService.class.getName());
        if (redirectService != null) {
            TraceLog.i("SchemeServiceImpl", "urlBuilder redirect before: " + request.target);
            // routeToApp runs only when the interceptor calls onRedirect; a null redirect result
            // falls back to the original request.
            redirectService.intercept(request, new RedirectService.InterceptorCallback() {
                @Override
                public void onRedirect(CameraPlaybackRequest r) {
                    routeToApp(r == null ? request : r);
                }
            });
        } else {
            routeToApp(request);
        }
    }

    private void routeToApp(CameraPlaybackRequest r) {
        BaseModuleApp app = BridgeManager.getInstance().getApp(r.target);
        // An unknown target is the only failure reported with code 3.
        if (app == null) {
            TraceLog.e("SchemeServiceImpl", "Invalid target, no app found: " + r.target);
            if (routeListener != null) {
                routeListener.onRouteEvent(3, r);
            }
            return;
        }
        TraceLog.i("SchemeServiceImpl", "go: " + r.target);
        app.route(r.context, r.target, r.extras, r.flags);
    }

    @Override
    public void navigate(final String action, final Bundle extras) {
        BridgeManager bridgeManager = BridgeManager.getInstance();
        List<EventModule> list = bridgeManager.getEventModules(action);
        // An action with no configured receivers is ignored.
        if (list == null) {
            return;
        }
        long start = System.currentTimeMillis();
        for (EventModule name : list) {
            final BaseModuleApp app = bridgeManager.getBridge(name.name);
            // A missing receiver is logged and skipped, so the remaining receivers still get the
            // event.
            if (app == null) {
                TraceLog.e("SchemeServiceImpl", "no app found: " + name.name);
                continue;
            }
            // The thread is checked per receiver, giving four cases. On main with thread=true the
            // receiver runs on TaskExecutor; on main with false it runs inline. Off main with true
            // it runs inline; off main with false it is posted to mainHandler.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                if (name.thread) {
                    TaskExecutor.getInstance().execute(new TaskExecutor.Task(name.name) {
                        @Override
                        public void run() {
                            app.invokeEvent(action, extras);
                        }
                    });
                } else {
                    app.invokeEvent(action, extras);
                }
            } else {
                if (name.thread) {
                    app.invokeEvent(action, extras);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            app.invokeEvent(action, extras);
                        }
                    });
                }
            }
        }
        // The timing covers inline calls only; work handed to TaskExecutor or mainHandler may
        // still be pending.
        long took = System.currentTimeMillis() - start;
        TraceLog.i("SchemeServiceImpl", "invoke event " + action + "take: " + took);
    }

    @Override
    public String convertScheme(String urlBuilder) {
        return BridgeManager.getInstance().resolveName(urlBuilder);
    }

}
