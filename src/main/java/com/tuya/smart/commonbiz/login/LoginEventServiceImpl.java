/*
 * Broadcasts login and logout transitions to the rest of the app. notifyLoginStart stops push,
 * sends "global_user_event" with login=true, initialises push again, hands the current location to
 * the SDK and calls onLoginSuccess on each registered callback. notifyLoginFinish goes the other
 * way: it sends login=false, clears the home, device and session state, starts push, tears down
 * the home SDK, routes to "socialLayout", removes the user and calls onLoginFailure. notifyLogout
 * and notifyLoginResult run the finish step and then reopen login.
 */
package com.tuya.smart.commonbiz.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.login.AbsCustomLoginModuleService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.api.PushService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.location.LocationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.CameraPlaybackRequest;
import unnamed.R;
import unnamed.ServiceManager;
import unnamed.ToastUtils;
import unnamed.UserSessionManager;

public class LoginEventServiceImpl extends AbsLoginEventService {

    /**
     * Both notify methods iterate this list while synchronized on the list itself, so code that
     * changes it should lock the same object.
     */
    private List<LoginEventCallback> mCallback = new ArrayList<>();

    /**
     * Never returns null: with no location service, or no current location, it returns an empty
     * LocationBean, so the SDK then gets whatever an empty bean's getters give.
     */
    private LocationBean getLocation() {
        LocationService locationService = (LocationService) AppContextHolder.getServiceLocator().findService(LocationService.class.getName());
        if (locationService == null) {
            return new LocationBean();
        }
        LocationBean bean = locationService.getCurrentLocation();
        if (bean == null) {
            return new LocationBean();
        }
        return bean;
    }

    @Override
    public void notifyLoginStart() {
        // Push is stopped before the login event is sent and initialised again after it.
        PushService pushService = (PushService) AppContextHolder.getServiceLocator().findService(PushService.class.getName());
        if (pushService != null) {
            pushService.stop();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("login", true);
        ActivityRouter.sendEvent("global_user_event", bundle);


        if (pushService != null) {
            pushService.init();
        }


        LocationBean bean = getLocation();
        if (bean != null) {
            TuyaSdk.setLatAndLong(String.valueOf(bean.getLat()), String.valueOf(bean.getLon()));
        }

        // Callbacks run while the lock is held; a callback that changes this list on the same
        // thread makes the iterator throw ConcurrentModificationException.
        synchronized (mCallback) {
            for (Iterator<LoginEventCallback> iterator = mCallback.iterator(); iterator.hasNext(); ) {
                LoginEventCallback callback = iterator.next();
                callback.onLoginSuccess();
            }
        }
    }

    @Override
    public void notifyLoginFinish(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", false);
        ActivityRouter.sendEvent("global_user_event", bundle);


        // Each service is looked up by class name and skipped if it is not registered.
        AbsFamilyService familyService = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.clearCurrentHome();
        }

        AbsDeviceService deviceService = ServiceManager.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.reset();
        }

        UserSessionManager.getInstance().clear();

        PushService pushService = (PushService) AppContextHolder.getServiceLocator().findService(PushService.class.getName());
        if (pushService != null) {
            pushService.start();
        }

        // The home SDK is torn down before routing to "socialLayout" and before the user is
        // removed.
        TuyaHomeSdk.onDestroy();

        ActivityRouter.navigate(ActivityRouter.buildRequest(AppContextHolder.getApplication(), "socialLayout"));

        TuyaHomeSdk.getUserInstance().removeUser();

        // Clears the cached add_device_has_tip flag.
        CacheUtil.putBoolean("add_device_has_tip", false);

        synchronized (mCallback) {
            for (Iterator<LoginEventCallback> iterator = mCallback.iterator(); iterator.hasNext(); ) {
                LoginEventCallback callback = iterator.next();
                callback.onLoginFailure();
            }
        }


    }

    @Override
    public void notifyLoginWithData(Context context, Bundle bundle) {
        // A registered custom login module handles the login; otherwise the "login_registerstyle1"
        // route opens with the bundle as extras, which is null when called from notifyLoginResult.
        AbsCustomLoginModuleService service = AppContextHolder.findServiceByName(AbsCustomLoginModuleService.class.getName());
        if (service != null) {
            service.handleLogin(context, bundle);
        } else {
            ActivityRouter.navigate(
                    new CameraPlaybackRequest(context, "login_registerstyle1")
                            .putExtras(bundle));
        }
    }

    @Override
    public void notifyLogout(Context context) {
        L.logInLocal("session is invalidate");
        // A logout always passes true, so the session-expired toast is shown.
        notifyLoginResult(context, true);
    }

    @Override
    public void notifyLoginResult(Context context, boolean showSessionTip) {
        // Order: clear the logged-in state, show the optional toast, then open login.
        notifyLoginFinish(context);
        L.logInLocal("logout + tip" + showSessionTip);
        if (showSessionTip) {
            ToastUtils.showResToast(context, R.string.login_session_expired);
        }
        notifyLoginWithData(context, null);
    }

}
