package com.tuya.smart.commonbiz.family;

import android.os.CountDownTimer;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FamilyDetailCallback;
import unnamed.ServiceManager;

public class FamilyManagerService extends AbsFamilyService {

    // Countdown used to throttle resubscription after the server connection is restored.
    abstract static class ResubscribeTimer extends CountDownTimer {
        /**
         * Set when another connect event arrives while the countdown is running, so onFinish knows
         * a second resubscribe is owed.
         */
        boolean resubscribeNeeded = false;

        public ResubscribeTimer() {
            // Runs 5000 ms in total with a tick every 2500 ms; ticks do nothing, only onFinish
            // matters.
            super(5 * 1000, 2500);
        }

        public void setResubscribeNeeded(boolean needed) {
            resubscribeNeeded = needed;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    private ResubscribeTimer resubscribeTimer;

    private static final String TAG = "FamilyManagerService";
    private long currentFamilyId = 0L;
    private String currentFamilyName = "";
    // save remove family id and remove family time to prevent receive multi remove home message in short time
    private long lastRemovedFamilyId = -1;
    private long lastRemovedTime = 0;
    private long pendingRemovedFamilyId = -1L;

    private ITuyaHome homeInstance;

    private List<OnFamilyChangeObserver> familyObservers;
    private List<OnCurrentFamilyGetter> familyGetters;
    private List<OnFamilyDetailObserver> detailObservers;
    private List<ITuyaHomeResultCallback> homeCallbacks;

    private List<HomeBean> homeList;
    private List<OnFamilyUpdateToolBarObserver> toolBarObservers;

    private ITuyaHomeChangeListener homeChangeListener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
            refreshHomeList();
        }

        @Override
        public void onHomeRemoved(long homeId) {
            L.d("FamilyManagerService", "mq onHomeRemoved: " + homeId + " mCurrentFamilyId " + currentFamilyId + " mLastRemoveFamilyId " + lastRemovedFamilyId);
            handleHomeRemoved(homeId, true);
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
            refreshHomeList();
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
            notifySharedDevices(sharedDeviceList);
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
            notifySharedGroups(sharedGroupList);
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
            L.d(TAG, "onHomeInvite " + homeId + " " + homeName);
        }

        @Override
        public void onServerConnectSuccess() {
            L.d(TAG, "onServerConnectSuccess... ");

            // Throttle: the first connect event resubscribes at once and starts the 5 s window.
            // Later events inside the window only set the flag, so a burst of reconnects costs at
            // most two resubscribes.
            if (resubscribeTimer == null) {
                resubscribeTimer = new ResubscribeTimer() {
                    @Override
                    public void onFinish() {
                        if (resubscribeNeeded) {
                            resubscribe();
                        }
                        // Clearing the field ends the window, so the next connect event
                        // resubscribes immediately again.
                        resubscribeTimer = null;
                    }
                };

                // The timer starts before resubscribe so that a connect event raised during
                // resubscribe already sees a running window.
                resubscribeTimer.start();
                resubscribe();
            } else {
                resubscribeTimer.setResubscribeNeeded(true);
            }
        }
    };

    private ITuyaHomeStatusListener homeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            notifyDeviceAdded(devId);
        }

        @Override
        public void onDeviceRemoved(String devId) {
            notifyDeviceRemoved(devId);
        }

        @Override
        public void onGroupAdded(long groupId) {
            notifyGroupAdded(groupId);
        }

        @Override
        public void onGroupRemoved(long groupId) {
            notifyGroupRemoved(groupId);
        }

        @Override
        public void onMeshAdded(String meshId) {
            notifyDeviceAdded(meshId);
        }
    };

    /**
     * Handle the removal of a family using the given ID.
     *
     * @param familyId ID of the family being removed
     * @param force    whether the removal should be handled
     */
    private void handleHomeRemoved(long familyId, boolean force) {
        long currentTime = System.currentTimeMillis();
        // Ignore a removal message for the same family received again within one second.
        if (force && (familyId != lastRemovedFamilyId || currentTime - lastRemovedTime > 1000)) {
            // Observers must be told before the state is cleared, because notifyFamilySwitched
            // reads currentFamilyId and currentFamilyName; swapping these lines would report id 0
            // and an empty name.
            if (familyId == currentFamilyId) {
                notifyFamilySwitched(familyId == pendingRemovedFamilyId);
                saveCurrentFamily(0, "");
            }
            // The refresh runs with afterRemoval true. Since the current id is now 0,
            // applyHomeList picks the first active home as the new current family, or reports that
            // there is none.
            refreshHomeListAndNotify();
        }

        // Updated on every call, handled or not, so each repeat restarts the one-second window.
        lastRemovedFamilyId = familyId;
        lastRemovedTime = currentTime;
    }

    /**
     * Notify the device service that a device with the given device ID has been added.
     *
     * @param devId device ID
     */
    private static void notifyDeviceAdded(String devId) {
        AbsDeviceService deviceService = (AbsDeviceService)
                ServiceManager.getInstance().findServiceByName(AbsDeviceService.class.getName());
        if (deviceService != null) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(devId);
            deviceService.onDevicesAdded(ids, false);
        }
    }

    /**
     * Notify the device service that a device with the specified ID has been removed.
     *
     * @param devId device ID
     */
    private static void notifyDeviceRemoved(String devId) {
        AbsDeviceService deviceService =
                (AbsDeviceService) ServiceManager.getInstance().findServiceByName(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onDeviceRemoved(devId);
        }
    }

    /**
     * Notify the device service that a group has been added.
     *
     * @param groupId group ID
     */
    private static void notifyGroupAdded(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService)
                ServiceManager.getInstance().findServiceByName(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupAdded(groupId);
        }
    }

    /**
     * Notify the device service that a group has been removed.
     *
     * @param groupId group ID
     */
    private static void notifyGroupRemoved(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService)
                ServiceManager.getInstance().findServiceByName(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupRemoved(groupId);
        }
    }

    /**
     * Notify shared device list to the device service.
     *
     * @param sharedDeviceList shared device list
     */
    private static void notifySharedDevices(List<DeviceBean> sharedDeviceList) {
        AbsDeviceService deviceService = (AbsDeviceService)
                ServiceManager.getInstance().findServiceByName(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onSharedDevicesReceived(sharedDeviceList);
        }
    }

    /**
     * Notify shared group list to the device service.
     *
     * @param sharedGroupList shared group list
     */
    private static void notifySharedGroups(List<GroupBean> sharedGroupList) {
        AbsDeviceService deviceService = (AbsDeviceService)
                ServiceManager.getInstance().findServiceByName(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onSharedGroupsReceived(sharedGroupList);
        }
    }

    /**
     * Reload the current home detail and refresh the homepage.
     */
    private void resubscribe() {
        L.d(TAG, "resubscribe...");
        ensureHomeInstance();
        // With no current family there is nothing to reload; the homepage is refreshed only after
        // a successful detail request, and errors are ignored.
        if (homeInstance == null || currentFamilyId == 0) { // ignore if there is no current family.
            return;
        }

        L.d(TAG, "resubscribe.. update...");
        homeInstance.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                AbsHomepageService homepageService = (AbsHomepageService)
                        ServiceManager.getInstance().findServiceByName(AbsHomepageService.class.getName());
                if (homepageService != null) {
                    homepageService.refreshHomepage();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    // Constructor for FamilyManagerService class
    public FamilyManagerService() {
        // Restores the family persisted by saveCurrentFamily; an id of 0 means no current family,
        // and then no home instance is created.
        currentFamilyId = PreferencesUtil.getLong("extra_current_family_id");
        currentFamilyName = PreferencesUtil.getString("extra_current_family_name");
        // Copy-on-write lists let an observer register or unregister from inside a notification
        // without breaking the loop that is calling it.
        familyObservers = new CopyOnWriteArrayList<>();
        familyGetters = new CopyOnWriteArrayList<>();
        detailObservers = new CopyOnWriteArrayList<>();
        homeCallbacks = new CopyOnWriteArrayList<>();
        // Plain list handed out by getHomeList as is; applyHomeList clears and refills this same
        // object.
        homeList = new ArrayList<>();
        toolBarObservers = new CopyOnWriteArrayList<>();

        if (currentFamilyId != 0) {
            createHomeInstance(currentFamilyId);
        }
    }

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeObserver observer) {
        // Duplicates are skipped so an observer is notified only once per event.
        if (!familyObservers.contains(observer)) {
            familyObservers.add(observer);
        }

    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeObserver observer) {
        if (familyObservers.contains(observer)) {
            familyObservers.remove(observer);
        }

    }

    @Override
    public void updateHomeName(long familyId, String familyName) {

        // Switching to the already current id is a no-op; the name is not updated in that case.
        if (familyId != this.currentFamilyId) {
            // Order matters: state is persisted and the home instance replaced before observers
            // hear of the change, so getTuyaHome and getCurrentHomeId already reflect the new
            // family inside their callbacks.
            saveCurrentFamily(familyId, familyName);
            switchFamily(familyId);
            notifyFamilyChanged(familyId, familyName);
        }

    }

    @Override
    public void loadHomes(ITuyaHomeResultCallback callback, boolean isHomePage) {
        // With no current family no instance exists, both fetches return early, and the callback
        // is never called.
        ensureHomeInstance();
        // On the homepage the cached detail is delivered first and the network detail afterwards,
        // so the callback can fire twice; FamilyDetailCallback receives true for the cached copy
        // and false for the fresh one.
        if (isHomePage) {
            fetchLocalHomeDetail(callback);
        }
        fetchHomeDetail(callback);
    }

    /**
     * Ensures that the home instance is initialized
     */
    private void ensureHomeInstance() {
        if (homeInstance == null && currentFamilyId != 0) {
            createHomeInstance(currentFamilyId);
        }
    }

    /**
     * Returns the current home instance
     *
     * @return the current home instance
     */
    @Override
    public ITuyaHome getTuyaHome() {
        return homeInstance;
    }

    @Override
    public void registerCurrentFamilyGetter(OnCurrentFamilyGetter familyGetter) {
        // A known family is answered synchronously. Otherwise the getter is queued and answered
        // from applyHomeList only if a home list arrives that lets it pick an active home while
        // the id is still 0.
        if (currentFamilyId != 0) {
            if (familyGetter != null) {
                familyGetter.onCurrentFamilyInfoGet(currentFamilyId, currentFamilyName);
            }
            return;
        }

        if (familyGetter != null) {
            // Queued getters are not removed after being answered; they stay until
            // unregisterCurrentFamilyGetter, clearCurrentHome or onDestroy.
            familyGetters.add(familyGetter);
        }

        refreshHomeList();

    }

    @Override
    public void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter familyGetter) {
        if (familyGetters.contains(familyGetter)) {
            familyGetters.remove(familyGetter);
        }
    }

    /**
     * Notify all family observers of a family change.
     *
     * @param familyId   the ID of the family that changed
     * @param familyName the name of the family that changed
     */
    private void notifyFamilyChanged(long familyId, String familyName) {
        for (OnFamilyChangeObserver observer : familyObservers) {
            observer.onFamilyChanged(familyId, familyName);
        }
    }

    /**
     * Find a home in a list of houses given its ID.
     *
     * @param familyId the ID of the home to find
     * @param homeBean the list of houses to search
     * @return the home found, or null if it was not found in the list
     */
    private HomeBean findHome(long familyId, List<HomeBean> homeBean) {
        for (HomeBean home : homeBean) {
            if (home.getHomeId() == familyId) {
                return home;
            }
        }
        return null;
    }


    /**
     * Selects an activated household family from homeBean.
     *
     * @param homeBean A list of household families.
     */
    private void selectActiveFamily(List<HomeBean> homeBean) {
        if (pickActiveHome(homeBean))
            notifyFamilyChanged(currentFamilyId, currentFamilyName);
    }

    /**
     * Choose an active home from the list and switch to it.
     *
     * @param homeBean a list of HomeBean
     * @return true if an active home was found and switched to, false otherwise
     */
    private boolean pickActiveHome(List<HomeBean> homeBean) {
        HomeBean activeHome = null;
        for (HomeBean home : homeBean) {
            // Takes the first home with status 2 in list order. hasNoActiveHome and
            // notifyActiveHomes use the same status check, so keep all three in step.
            if (home.getHomeStatus() == 2) {
                activeHome = home;
                break;
            }
        }
        if (activeHome != null) {
            // Persisted before the instance is switched, so the id survives a restart even if
            // later steps fail.
            saveCurrentFamily(activeHome.getHomeId(), activeHome.getName());
            switchFamily(activeHome.getHomeId());
            return true;
        }
        return false;
    }


    /**
     * Switches to the family with the given ID
     *
     * @param familyId the ID of the family to switch to
     */
    private void switchFamily(long familyId) {
        // The old instance is unregistered and destroyed first, because createHomeInstance
        // overwrites the field without releasing it.
        releaseHomeInstance();
        createHomeInstance(familyId);
    }


    /**
     * Notify family observers that there is no active family.
     * @param afterRemoval true if the home list was refreshed after a home removal, false otherwise
     */
    private void notifyFamilyUpdated(boolean afterRemoval) {
        for (OnFamilyChangeObserver observer : familyObservers) {
            // Only OnFamilyChangeExObserver implementations are told; among them,
            // OnFamilyChangeExObserver2 also receives the afterRemoval flag.
            if (observer instanceof OnFamilyChangeExObserver) {
                if (observer instanceof OnFamilyChangeExObserver2) {
                    ((OnFamilyChangeExObserver2) observer).onNoFamily(afterRemoval);
                } else {
                    ((OnFamilyChangeExObserver) observer).onNoFamily();
                }
            }
        }
    }

    private void notifyFamilyNameChanged(String familyName) {
        for (OnFamilyChangeObserver observer : familyObservers) {
            if (observer instanceof OnFamilyChangeExObserver) {
                ((OnFamilyChangeExObserver) observer).onFamilyNameChanged(familyName);
            }
        }
    }

    /**
     * Notifies observers that the current family has been removed.
     *
     * @param isPendingRemoval true if the removed family is the pending removed family, false otherwise
     */
    private void notifyFamilySwitched(boolean isPendingRemoval) {
        for (OnFamilyChangeObserver observer : familyObservers) {
            if (observer instanceof OnFamilyChangeExObserver) {
                ((OnFamilyChangeExObserver) observer).onCurrentFamilyRemoved(currentFamilyId, currentFamilyName, isPendingRemoval);
            }
        }
    }

    /**
     * Notifies any registered {@link OnFamilyChangeExObserver2} objects of the active homes.
     *
     * @param homeBean a list of {@link HomeBean} objects representing the user's homes
     */
    private void notifyActiveHomes(List<HomeBean> homeBean) {
        // Built after any switch in applyHomeList, so currentHomeBean() already refers to the
        // newly chosen family.
        List<HomeBean> activeHomeBeans = new ArrayList<>();
        for (HomeBean home : homeBean) {
            if (home.getHomeStatus() == 2) {
                activeHomeBeans.add(home);
            }
        }
        for (OnFamilyChangeObserver observer : familyObservers) {
            if (observer instanceof OnFamilyChangeExObserver2) {
                ((OnFamilyChangeExObserver2) observer).onActiveFamiliesUpdated(activeHomeBeans, currentHomeBean());
            }
        }
    }

    /**
     * Determines whether or not there are no active homes in the given list.
     *
     * @param homeBean a list of {@link HomeBean} objects
     * @return true if no active homes are found, false otherwise
     */
    private boolean hasNoActiveHome(List<HomeBean> homeBean) {
        for (HomeBean home : homeBean) {
            if (home.getHomeStatus() == 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Apply the given home list to the current state of the app.
     *
     * @param homeBean     the list of {@link HomeBean}s to apply
     * @param afterRemoval true if the list was queried after a home removal
     */
    private void applyHomeList(List<HomeBean> homeBean, boolean afterRemoval) {
        // Cleared first so that a null or empty result leaves getHomeList empty rather than stale.
        homeList.clear();

        if (homeBean == null || homeBean.isEmpty()) {
            notifyFamilyUpdated(afterRemoval);
            return;
        }

        homeList.addAll(homeBean);
        // Homes exist but none is active: the list is kept, observers get onNoFamily, and the
        // current id is left unchanged.
        if (hasNoActiveHome(homeBean)) {
            notifyFamilyUpdated(afterRemoval);
            return;
        }

        // If currentFamilyId is 0, use an active family as default and call onCurrentFamilyInfoGet
        if (currentFamilyId == 0) {
            if (pickActiveHome(homeBean)) { // Find an active home and switch to it, get family info
                if (!familyGetters.isEmpty()) {
                    for (OnCurrentFamilyGetter getter : familyGetters) {
                        getter.onCurrentFamilyInfoGet(currentFamilyId, currentFamilyName);
                    }
                }
                notifyFamilyChanged(currentFamilyId, currentFamilyName);
            }
        } else {
            // If currentFamilyId is not 0, determine the operation based on whether the current home is in the list
            HomeBean currentHome = findHome(currentFamilyId, homeBean);
            if (currentHome != null) { // If the current home is found, check if the family name has changed
                // A null name is replaced in the bean itself so the equals call cannot throw and
                // the stored name is never null.
                if (currentHome.getName() == null) {
                    currentHome.setName("");
                }
                if (!currentHome.getName().equals(currentFamilyName)) {
                    currentFamilyName = currentHome.getName();
                    saveCurrentFamily(currentFamilyId, currentFamilyName);
                    notifyFamilyNameChanged(currentFamilyName);
                }
            } else {
                // If the current home is not found, call selectActiveFamily (with homeBean) method
                selectActiveFamily(homeBean);
            }
        }
        // Reached in both branches, including when no switch or rename happened.
        notifyActiveHomes(homeBean);
    }

    /**
     * Refresh the home list after a home removal and notify about the changes.
     */
    private void refreshHomeListAndNotify() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBean) {
                applyHomeList(homeBean, true);
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    /**
     * Refresh the home list and notify about the changes.
     */
    @Override
    public void refreshHomeList() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBean) {
                applyHomeList(homeBean, false);
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    /**
     * Fetches local HomeBean details.
     *
     * @param callback the callback to receive the result of the request
     */
    private void fetchLocalHomeDetail(ITuyaHomeResultCallback callback) {
        if (homeInstance == null) {
            return;
        }

        homeInstance.getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The cache result is used only when it holds a real home (id not 0) and a
                // callback was given; detail observers are not told otherwise either.
                if (bean != null && bean.getHomeId() != 0 && callback != null) {
                    if (callback instanceof FamilyDetailCallback) {
                        FamilyDetailCallback familyDetailCallback = (FamilyDetailCallback) callback;
                        familyDetailCallback.onHomeDetail(bean, true);
                    }
                    else {
                        callback.onSuccess(bean);
                    }

                    for (OnFamilyDetailObserver observer : detailObservers) {
                        if (observer instanceof OnFamilyDetailExObserver) {
                            ((OnFamilyDetailExObserver) observer).onFamilyDetailCacheLoaded(bean);
                        }
                    }
                    return;
                }
                L.e(TAG, "getHomeLocalCache data error or callback is null.");
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    /**
     * Gets home detail information and notifies the corresponding callback and observers of changes.
     *
     * @param callback The callback to be invoked when the home detail information is successfully retrieved or an error occurs.
     */
    private void fetchHomeDetail(ITuyaHomeResultCallback callback) {
        if (homeInstance == null) {
            return;
        }
        homeInstance.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Reads the field as it is when the result arrives; after reset or onDestroy it is
                // null and the result is dropped.
                if (homeInstance == null || homeInstance.getHomeBean() == null) {
                    L.e(TAG, "getHomeDetail data error");
                    return;
                }

                if (callback != null) {
                    if (callback instanceof FamilyDetailCallback) {
                        FamilyDetailCallback familyDetailCallback = (FamilyDetailCallback) callback;
                        familyDetailCallback.onHomeDetail(bean, false);
                    }
                    else {
                        callback.onSuccess(bean);
                    }
                }

                for (OnFamilyDetailObserver observer : detailObservers) {
                    observer.onFamilyDetailLoaded(bean);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    // Only the caller hears about errors; detail observers get nothing.
                    callback.onError(errorCode, error);
                }
            }
        });
    }


    /**
     * Clears all observer lists, getter lists, and callbacks.
     */
    private void clearObservers() {
        familyObservers.clear();
        detailObservers.clear();
        familyGetters.clear();

        if (homeCallbacks != null) {
            homeCallbacks.clear();
        }
    }

    @Override
    public void registerHomeChangeListener() {
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(homeChangeListener);
    }

    @Override
    public void clearCurrentHome() {
        // Unlike onDestroy, clearCurrentHome also clears the persisted family, so a new instance of this
        // service starts with id 0.
        releaseHomeInstance();
        saveCurrentFamily(0L, "");
        clearObservers();
        // Resetting the last removed id lets a removal message right after a reset pass the
        // duplicate filter.
        lastRemovedFamilyId = -1L;
        homeList.clear();
        // Both clearCurrentHome and onDestroy unregister the change listener; registerHomeChangeListener has
        // to be called again to receive home events.
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(homeChangeListener);
    }

    @Override
    public void onDestroy() {
        releaseHomeInstance();
        clearObservers();
        lastRemovedFamilyId = -1L;
        homeList.clear();

        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(homeChangeListener);
    }

    /**
     * Releases the current home instance if it exists by unregistering the home status listener and calling onDestroy().
     */
    private void releaseHomeInstance() {
        if (homeInstance != null) {
            // The listener is detached before destroying the instance; the field is nulled so
            // ensureHomeInstance can recreate it later.
            homeInstance.unRegisterHomeStatusListener(homeStatusListener);
            homeInstance.onDestroy();
            homeInstance = null;
        }
    }

    /**
     * Create a new TuyaHome instance with the given home id and register the home status listener
     *
     * @param homeId the home id to create a TuyaHome instance for
     */
    private void createHomeInstance(long homeId) {
        // Overwrites the field without releasing it; callers either release first or call this
        // only while the field is null.
        homeInstance = TuyaHomeSdk.newHomeInstance(homeId);
        homeInstance.registerHomeStatusListener(homeStatusListener);
    }

    /**
     * Save the current family information to the preferences.
     *
     * @param currentFamilyId   the current family id
     * @param currentFamilyName the current family name
     */
    private void saveCurrentFamily(long currentFamilyId, String currentFamilyName) {
        // Memory and preferences are written together, so the constructor restores exactly what
        // was last saved here.
        this.currentFamilyId = currentFamilyId;
        this.currentFamilyName = currentFamilyName;
        PreferencesUtil.set("extra_current_family_id", this.currentFamilyId);
        PreferencesUtil.set("extra_current_family_name", this.currentFamilyName);
    }

    @Override
    public long getCurrentHomeId() {
        return currentFamilyId;
    }

    @Override
    public String getCurrentHomeName() {
        return currentFamilyName;
    }

    @Override
    public List<HomeBean> getHomeList() {
        return homeList;
    }

    /**
     * Returns the current HomeBean instance.
     *
     * @return the current HomeBean instance, or null if it could not be found
     */
    private HomeBean currentHomeBean() {
        // Only -1 is excluded; any other id, 0 included, is looked up and the SDK may return null.
        return currentFamilyId != -1 ? TuyaHomeSdk.getDataInstance().getHomeBean(currentFamilyId) : null;
    }

    /**
     * Find the RoomBean that contains a DeviceBean with the given device ID.
     *
     * @param deviceID the ID of the device to search for
     * @param homeBean the HomeBean to search within
     * @return the RoomBean that contains the device, or null if it could not be found
     */
    private RoomBean findRoomByDevice(String deviceID, HomeBean homeBean) {
        RoomBean roomBean = null;
        for (RoomBean r : homeBean.getRooms()) {
            List<DeviceBean> deviceBeans = r.getDeviceList();
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    // break leaves only the inner loop, so the scan goes on through later rooms
                    // and the last matching room wins.
                    if (deviceBean.getDevId().equals(deviceID)) {
                        roomBean = r;
                        break;
                    }
                }
            }
        }
        return roomBean;
    }

    /**
     * Find the RoomBean that contains a GroupBean with the given group ID.
     *
     * @param groupID  the ID of the group to search for
     * @param homeBean the HomeBean to search within
     * @return the RoomBean that contains the group, or null if it could not be found
     */
    private RoomBean findRoomByGroup(long groupID, HomeBean homeBean) {
        RoomBean roomBean = null;
        for (RoomBean r : homeBean.getRooms()) {
            List<GroupBean> groupBeans = r.getGroupList();
            if (groupBeans != null && !groupBeans.isEmpty()) {
                for (GroupBean group : groupBeans) {
                    // Same scan shape as findRoomByDevice: the last room holding the group is
                    // returned.
                    if (group.getId() == groupID) {
                        roomBean = r;
                        break;
                    }
                }
            }
        }
        return roomBean;
    }

    @Override
    public RoomBean getRoomByUuid(String uuid) {
        HomeBean homeBean = currentHomeBean();
        if (homeBean != null) {
            return findRoomByDevice(uuid, homeBean);
        }
        return null;
    }

    @Override
    public RoomBean getRoomById(long groupId) {
        HomeBean homeBean = currentHomeBean();
        if (homeBean != null) {
            return findRoomByGroup(groupId, homeBean);
        }
        return null;
    }

}
