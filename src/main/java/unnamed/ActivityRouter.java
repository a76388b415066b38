package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.SchemeService;

/**
 * Route helper over the app's scheme service: builds route requests, opens them and scheme URLs,
 * and sends events to the module apps configured for them.
 */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    private static SchemeService scheme() {
        return ServiceManager.getInstance().getService(SchemeService.class.getName());
    }

    public static CameraPlaybackRequest build(Context context, String target) {
        return new CameraPlaybackRequest(context, target);
    }

    public static CameraPlaybackRequest build(Context context, String target, Bundle extras) {
        return build(context, target).putExtras(extras);
    }

    public static CameraPlaybackRequest buildRequest(Context context, String target) {
        return build(context, target);
    }

    public static CameraPlaybackRequest buildRequest(Context context, String target, Bundle extras) {
        return build(context, target, extras);
    }

    public static CameraPlaybackRequest create(Context context, String target) {
        return build(context, target);
    }

    public static CameraPlaybackRequest createRequest(Context context, String target) {
        return build(context, target);
    }

    public static CameraPlaybackRequest createRoute(Context context, String target) {
        return build(context, target);
    }

    public static CameraPlaybackRequest buildRoute(Context context, String target, Bundle extras) {
        return build(context, target, extras);
    }

    public static CameraPlaybackRequest newRoute(Context context, String target) {
        return build(context, target);
    }

    public static CameraPlaybackRequest newRoute(Context context, String target, Bundle extras) {
        return build(context, target, extras);
    }

    public static CameraPlaybackRequest buildIntent(Context context, String target, Bundle extras) {
        return build(context, target, extras);
    }

    public static CameraPlaybackRequest makeBuilder(Context context, String target, Bundle extras) {
        return build(context, target, extras);
    }

    /**
     * Hands the request to the module app that owns its target.
     */
    public static void route(CameraPlaybackRequest request) {
        SchemeService scheme = scheme();
        if (scheme != null) {
            scheme.handleRoute(request);
        }
    }

    public static void navigate(CameraPlaybackRequest request) {
        route(request);
    }

    public static void open(CameraPlaybackRequest request) {
        route(request);
    }

    public static void routeRequest(CameraPlaybackRequest request) {
        route(request);
    }

    public static void dispatch(CameraPlaybackRequest request) {
        route(request);
    }

    public static void jump(CameraPlaybackRequest request) {
        route(request);
    }

    public static void start(CameraPlaybackRequest request) {
        route(request);
    }

    public static void execute(CameraPlaybackRequest request) {
        route(request);
    }

    /**
     * Opens a scheme or web URL.
     */
    public static void openUrl(Context context, String url, Bundle extras) {
        SchemeService scheme = scheme();
        if (scheme != null) {
            scheme.openScheme(context, url, extras, 0);
        }
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, null);
    }

    public static void open(Context context, String url, Bundle extras) {
        openUrl(context, url, extras);
    }

    /**
     * Delivers an event to the module apps configured for it.
     */
    public static void sendEvent(String event, Bundle extras) {
        SchemeService scheme = scheme();
        if (scheme != null) {
            scheme.navigate(event, extras);
        }
    }

    public static String getScheme() {
        SchemeService scheme = scheme();
        return scheme == null ? null : scheme.getScheme();
    }
}
