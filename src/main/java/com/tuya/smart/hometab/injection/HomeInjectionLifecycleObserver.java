/*
 * Runs home-page startup work tied to an owner's lifecycle. On create it builds a security API for
 * Context owners and refreshes the personal service. It also queues a one-shot idle task that
 * shows a cached update dialog once, requests notification permission and may open the expire
 * page. On each resume it subscribes to alarm status for the current home, waiting for the family
 * service to report a home while the id is still 0. A getter still pending at destroy is
 * unregistered.
 */
package com.tuya.smart.hometab.injection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.loginapi.SplashService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.push.api.NotificationPermissionService;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.TraceLog;
import unnamed.UpdateCheckResult;
import unnamed.UpdateDialogHelper;

public class HomeInjectionLifecycleObserver implements DefaultLifecycleObserver {
    private final String TAG = "HomeInjectionLifecycle";

    private SecurityApi securityApi = null;
    private OnCurrentFamilyGetter currentFamilyGetter = null;
    /**
     * Both services are looked up once, when the observer is built; if one is not registered yet,
     * its field stays null for the observer's life.
     */
    private AbsFamilyService familyService = (AbsFamilyService) AppContextHolder.getService(AbsFamilyService.class.getName());
    private AbsSecurityService securityService = (AbsSecurityService) AppContextHolder.getService(AbsSecurityService.class.getName());

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (securityService != null) {
            // A Fragment is not a Context, so for Fragment owners securityApi stays null and
            // onResume skips the alarm check.
            if (owner instanceof Context)
                securityApi = securityService.createApi((Context) owner);
            else
                L.e(TAG, "owner is not context type.");
        }
        PersonalService service = (PersonalService) AppContextHolder.getService(PersonalService.class.getName());
        if (service != null) {
            service.refresh();
        }
        Activity activity = null;
        if (owner instanceof Activity) {
            activity = (Activity) owner;
        } else if (owner instanceof Fragment) {
            activity = ((Fragment) owner).getActivity();
        }
        // Fragment owners without a host activity, and owners of any other type, get no dialog
        // check.
        if (activity == null) return;
        scheduleDialogCheck(activity);
        TraceLog.info(TAG, "onCreate");
    }

    private void scheduleDialogCheck(Activity activity) {
        // Runs when the main queue has no pending messages; the lambda returns false, which
        // removes the idle handler after its single run.
        Looper.myQueue().addIdleHandler(() -> checkUpdateAndNotifications(activity));
    }

    private boolean checkUpdateAndNotifications(Activity activity) {
        // The flag is written only after a dialog is shown, so a missing or unparsable cached
        // update leaves it unset and the check repeats on the next create.
        if (!CacheUtil.contains("UPDATE_DIALOG_SHOWED")) {
            try {
                String json = CacheUtil.getString("updateDOWrapper");
                UpdateCheckResult update = JSON.parseObject(json, new TypeReference<UpdateCheckResult>() {
                });
                if (update != null) {
                    UpdateDialogHelper.show(update, activity);
                    CacheUtil.putBoolean("UPDATE_DIALOG_SHOWED", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationPermissionService notificationPermissionService =
                (NotificationPermissionService) AppContextHolder.getServiceManager()
                        .getService(NotificationPermissionService.class.getName());
        if (notificationPermissionService != null) {
            notificationPermissionService.requestPermission(activity);
        }
        checkSplashExpire(activity);
        return false;
    }

    /**
     * Opens the expire page when the splash service asks for it.
     */
    public void checkSplashExpire(Activity activity) {
        SplashService splashService = (SplashService) AppContextHolder.getServiceManager().getService(SplashService.class.getName());
        // A missing splash service means the expire page is never opened.
        if (splashService != null && splashService.needSplash()) {
            activity.startActivity(new Intent(activity, ExpireActivity.class));
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        L.v(TAG, "onResume.");
        if (familyService != null && securityApi != null) {
            // A current home id of 0 is treated as no home known yet.
            if (familyService.getCurrentHomeId() != 0) {
                checkHomeSecurityAlarm(familyService.getCurrentHomeId());
            } else if (currentFamilyGetter == null) {
                currentFamilyGetter = new OnCurrentFamilyGetter() {
                    @Override
                    public void onCurrentFamilyInfoGet(long homeId, @NonNull String homeName) {
                        // Unregistered on first delivery so each registration fires at most once.
                        // A resume with id 0 registers a getter only if none is pending.
                        familyService.unregisterCurrentFamilyGetter(this);
                        currentFamilyGetter = null;
                        // The delivered id may itself be 0, in which case checkHomeSecurityAlarm
                        // does nothing.
                        checkHomeSecurityAlarm(homeId);
                    }
                };
                familyService.registerCurrentFamilyGetter(currentFamilyGetter);
            }
        } else {
            L.w(TAG, "familyService is null.");
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Unregisters a getter that never fired, so the family service no longer calls into this
        // observer once its owner is destroyed.
        if (familyService != null && currentFamilyGetter != null) {
            familyService.unregisterCurrentFamilyGetter(currentFamilyGetter);
            currentFamilyGetter = null;
        }
    }

    private void checkHomeSecurityAlarm(long homeId) {
        L.v(TAG, "checkHomeSecurityAlarm.");
        // Both the API and a nonzero home id are required; the subscription is made without a
        // status listener.
        if (securityApi != null && homeId != 0) {
            securityApi.subscribeAlarmStatus(homeId, (OnAlarmStatusListener) null);
        }
    }
}
