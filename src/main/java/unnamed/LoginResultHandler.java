package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;

/**
 * After a login: tells the app the user is in, opens the home shell and closes the login screen.
 */
public final class LoginResultHandler {

    private LoginResultHandler() {
    }

    public static void handle(Context context) {
        AbsLoginEventService loginService = AppContextHolder.getService(AbsLoginEventService.class.getName());
        if (loginService != null) {
            loginService.notifyLoginStart();
        }
        ActivityRouter.navigate(new CameraPlaybackRequest(context, "home"));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
