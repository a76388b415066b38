package unnamed;

import android.content.Context;

import com.tuya.smart.api.service.SchemeService;

/**
 * Route requests handed to the app's scheme service.
 */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    public static CameraPlaybackRequest createRequest(Context context, String target) {
        return new CameraPlaybackRequest(context, target);
    }

    public static void dispatch(CameraPlaybackRequest request) {
        SchemeService service = ServiceManager.getInstance().getService(SchemeService.class.getName());
        if (service != null) {
            service.handleRoute(request);
        }
    }
}
