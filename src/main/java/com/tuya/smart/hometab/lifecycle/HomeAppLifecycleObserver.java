/*
 * Drives home-tab startup and teardown from an owner's lifecycle. Create queues a one-shot idle
 * task that initialises startup helpers, signals login start and refreshes location. That task
 * also posts a message that initialises the icon-font service 10 seconds later on the main-thread
 * handler. Start dispatches a mesh-scan route request, and resume opens a device or group panel
 * named by the activity's intent extras, removing the extra so the panel opens once. Destroy
 * cancels the pending message and releases the icon-font, panel-caller and view-pool resources.
 */
package com.tuya.smart.hometab.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.android.mist.flex.node.pool.ViewReusePoolManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuyasmart.stencil.location.LocationService;

import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.AppStartupHelper;
import unnamed.AppStatsReporter;
import unnamed.ServiceManager;
import unnamed.TraceLog;

public class HomeAppLifecycleObserver implements Handler.Callback, DefaultLifecycleObserver {
    private final String TAG = "HomeAppLifecycleObserver";

    /**
     * Message code posted by initServices and matched in handleMessage; onDestroy removes pending
     * messages by the same code.
     */
    int INIT_SERVICES_MSG = 0x2697;

    private SafeHandler handler;

    private AbsPanelCallerService panelCallerService;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Context context = AppContextHolder.getAppContext();
        // Activity owners use themselves, Fragment owners their host activity, and anything else
        // the application context.
        if (owner instanceof Activity) {
            context = (Activity) owner;
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).getActivity();
        }
        // The handler is bound to the main looper with this observer as its callback, so the
        // delayed message is handled in handleMessage on the main thread.
        handler = new SafeHandler(Looper.getMainLooper(), this);
        scheduleInitServices(context);
        AppStatsReporter.report();
        L.d(TAG, "onCreate");
    }

    private void scheduleInitServices(Context context) {
        // Deferred until the current thread's queue is idle; initServices returns false, so the
        // handler is removed after one run.
        Looper.myQueue().addIdleHandler(() -> initServices(context));
    }

    private boolean initServices(Context context) {
        AppStartupHelper.init(context);
        // With a 10000 ms delay, the icon-font service is initialised about 10 s after this task
        // runs, unless onDestroy removes the message first.
        handler.sendEmptyMessageDelayed(INIT_SERVICES_MSG, 10000);

        AbsLoginEventService loginEventService = (AbsLoginEventService) AppContextHolder.getService(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.notifyLoginStart();
        }

        LocationService locationService =
                (LocationService) AppContextHolder.getServiceManager().getService(LocationService.class.getName());
        if (locationService != null)
            locationService.updateLocation();
        return false;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Context context;
        if (owner instanceof Activity) {
            context = (Activity) owner;
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).getActivity();
        } else {
            context = AppContextHolder.getAppContext().getApplicationContext();
        }
        // Sent on every start, not just the first.
        ActivityRouter.dispatch(
                ActivityRouter.createRequest(context, "meshAction")
                        .withParam("action", "meshScan")
        );
        L.d(TAG, "onStart");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Activity activity = null;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Fragment) {
            activity = ((Fragment) owner).getActivity();
        }
        if (activity == null) return;
        // Extras removed below are removed from this intent itself, so later resumes of the same
        // activity do not see them again.
        Intent intent = activity.getIntent();
        if (intent == null) return;
        openPanelFromIntent(activity, intent);
        L.d(TAG, "onResume");
    }

    private void openPanelFromIntent(Activity activity, Intent intent) {
        panelCallerService = (AbsPanelCallerService) ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());

        // The service is looked up on every resume and kept in the field for onDestroy.
        if (panelCallerService == null) return;

        String devId;
        long groupId = 0;
        // devId wins when both extras are present; the extra is removed before the panel opens, so
        // a failure in goPanelWithCheckAndTip is logged and not retried.
        if (intent.hasExtra("devId")) {
            try {
                devId = intent.getStringExtra("devId");
                intent.removeExtra("devId");
                panelCallerService.goPanelWithCheckAndTip(activity, devId);
            } catch (Throwable e) {
                TraceLog.error("HomePresenter", "get device id", e);
            }
        } else if (intent.hasExtra("groupId")) {
            try {
                // The group id arrives as a string extra, so "123" becomes 123L; a missing or
                // non-numeric value throws, is logged and returns before removeExtra, leaving the
                // extra for the next resume.
                groupId = Long.parseLong(intent.getStringExtra("groupId"));
                intent.removeExtra("groupId");
            } catch (Throwable e) {
                TraceLog.error("HomePresenter", "get group id", e);
                return;
            }
            AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
            long homeId = familyService != null ? familyService.getCurrentHomeId() : 0;
            // isAdmin is false when there is no family service, the current home id is 0 or the
            // data cache has no bean for that home; otherwise it is the bean's admin flag.
            boolean isAdmin = (homeId != 0 && TuyaHomeSdk.getDataInstance().getHomeBean(homeId) != null) && TuyaHomeSdk.getDataInstance().getHomeBean(homeId).isAdmin();
            panelCallerService.goPanelWithCheckAndTip(activity, groupId, isAdmin);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        handler.destroy();
        // Removing the message keeps the delayed icon-font initialisation from running after
        // teardown.
        handler.removeMessages(INIT_SERVICES_MSG);

        AbsIconFontService absIconFontService = (AbsIconFontService) ServiceManager.getInstance().getService(AbsIconFontService.class.getName());
        if (absIconFontService != null) {
            absIconFontService.onDestroy();
        }

        // Set only if onResume reached openPanelFromIntent with an activity.
        if (panelCallerService != null ) {
            panelCallerService.onDestroy();
        }

        ViewReusePoolManager.getInstance().release();

        L.d(TAG, "onDestroy");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == INIT_SERVICES_MSG) {
            AbsIconFontService absIconFontService = (AbsIconFontService) ServiceManager.getInstance().getService(AbsIconFontService.class.getName());
            if (absIconFontService != null) {
                absIconFontService.initialize(AppContextHolder.getAppContext());
            }
            // Returning true marks the message as handled; any other code returns false.
            return true;
        }
        return false;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }
}
