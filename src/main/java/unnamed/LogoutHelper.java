package unnamed;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

/**
 * A web page logged the user out: the page is answered, then the app ends the session as on any
 * logout.
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    @SuppressWarnings("rawtypes")
    public static void handleLogout(ResponseData response, Object data, CompletionHandler handler, boolean complete) {
        ResponseHelper.send(response, data, handler, complete);
        AbsLoginEventService loginEventService = ServiceManager.getInstance().getService(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.notifyLoginFinish(AppContextHolder.getAppContext());
        }
    }
}
