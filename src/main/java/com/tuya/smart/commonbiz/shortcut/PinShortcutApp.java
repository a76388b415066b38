/*
 * Handles the "pinned_shortcut" route used by type 1 device shortcuts. A logged-out user is handed
 * to the login service with an empty bundle. Otherwise the device panel opens directly when the
 * device is known and its home id matches the current home. In any other case GroupManager is
 * asked for the device's group, and the panel opens with a dialog that carries the group id, group
 * name and home id. The static GroupManager is built once from the application context and reused,
 * and the static progressLiveData reports the group request to observing activities.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.GroupBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import unnamed.AppContextHolder;
import unnamed.BaseLifecycleActivity;
import unnamed.BaseModuleApp;
import unnamed.GroupManager;
import unnamed.GroupManagerFactory;

public class PinShortcutApp extends BaseModuleApp {
    /**
     * Static and lazy: built from the application context on the first group request and reused by
     * later routes.
     */
    private static GroupManager groupManager;

    /**
     * Posted true before the group request and false when it ends on either path; observers are
     * added only for BaseLifecycleActivity contexts.
     */
    private static MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if ("pinned_shortcut".equals(path)) {
            // Bundle.getInt returns 0 when "type" is absent, so such a bundle falls through and
            // nothing happens.
            int type = bundle.getInt("type");
            if (1 == type) {
                String devId, homeId;
                if (context instanceof BaseLifecycleActivity) {
                    BaseLifecycleActivity lifecycleActivity = (BaseLifecycleActivity) context;
                    // Each routed call with a lifecycle activity adds one more observer; LiveData
                    // drops it when that activity is destroyed, and a new observer receives the
                    // last posted value once the activity is active.
                    progressLiveData.observe(lifecycleActivity, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean isShowProgress) {
                            L.d("PinShortcutApp", String.format("sIsShowProgress onChanged: %b", isShowProgress));
                            if (null != isShowProgress) {
                                if (isShowProgress) {

                                } else {

                                }
                            }
                        }
                    });
                }

                // When logged out the device and home ids are not read; the shortcut only leads to
                // login.
                if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                    L.d("PinShortcutApp", "isLogout");
                    AbsLoginEventService absLoginEventService = AppContextHolder.findServiceByName(AbsLoginEventService.class.getName());
                    if (null != absLoginEventService) {
                        absLoginEventService.notifyLoginWithData(context, new Bundle());
                    }
                } else {
                    devId = bundle.getString("shortcut_dev_id");
                    homeId = bundle.getString("shortcut_home_id");

                    //看看是否需要做跨家庭操作
                    if (null != TuyaHomeSdk.getDataInstance().getDeviceBean(devId)) {
                        // The home id string is compared to the current home id as text; example:
                        // "123" with current home 123 calls goPanel, while null or "456" takes the
                        // group path.
                        AbsFamilyService absFamilyService = AppContextHolder.findServiceByName(AbsFamilyService.class.getName());
                        if (null != homeId && homeId.equals(String.valueOf(absFamilyService.getCurrentHomeId()))) {
                            L.d("PinShortcutApp", "goPanel.");
                            goPanel(context, devId);
                        } else {
                            L.d("PinShortcutApp", "goPanelMayShiftHome, because is not in current home.");
                            goPanelWithGroup(context, devId, homeId);
                        }
                    } else {
                        L.d("PinShortcutApp", "goPanelMayShiftHome.");
                        goPanelWithGroup(context, devId, homeId);
                    }
                }
            }
        }
    }

    /**
     * Only an Activity context can open the panel; for any other context the call does nothing.
     */
    private static void goPanel(Context context, String devId) {
        if (context instanceof Activity) {
            AbsPanelCallerService panelCallerService = AppContextHolder.findServiceByName(AbsPanelCallerService.class.getName());
            if (panelCallerService != null) {
                panelCallerService.goPanelWithCheckAndTip((Activity) context, devId);
            }
        }
    }

    /**
     * The listener captures context, devId and homeId, so the context is held until the group
     * request ends.
     */
    private static void goPanelWithGroup(Context context, String devId, String homeId) {
        if (null == groupManager) {
            groupManager = GroupManagerFactory.create(context.getApplicationContext());
        }
        // postValue can be called from any thread; if several values are posted before the main
        // thread delivers them, observers see only the latest.
        progressLiveData.postValue(true);
        groupManager.requestGroup(devId, new Business.ResultListener<GroupBean>() {

            @Override
            public void onFailure(BusinessResponse response, GroupBean groupBean, String apiName) {
                progressLiveData.postValue(false);
                L.e("PinShortcutApp", String.format("onFailure -> s: %s, errorMsg: %s, groupBean is null: %b", apiName, null != response ? response.getErrorMsg() : "null", null == groupBean));

                if (context instanceof Activity) {
                    AbsPanelCallerService panelCallerService = AppContextHolder.findServiceByName(AbsPanelCallerService.class.getName());
                    if (panelCallerService != null) {
                        panelCallerService.goPanelWithCheckAndDialog((Activity) context, devId, groupBean != null ? groupBean.getId() : null, groupBean != null ? groupBean.getName() : null, homeId);
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, final GroupBean groupBean, String apiName) {
                // Same route as the failure path, but with the group id and name from the
                // response.
                progressLiveData.postValue(false);

                if (context instanceof Activity) {
                    AbsPanelCallerService panelCallerService = AppContextHolder.findServiceByName(AbsPanelCallerService.class.getName());
                    if (panelCallerService != null) {
                        panelCallerService.goPanelWithCheckAndDialog((Activity) context, devId, groupBean.getId(), groupBean.getName(), homeId);
                    }
                }
            }
        });
    }
}
