/*
 * Watches the lifecycle of every activity in the application and turns it into app-level and
 * page-level callbacks. register installs ActivityLifecycleListener on the Application and sets
 * PageTracker as the PageLifecycleCallback; a later registerCallback replaces it. The listener
 * keeps one counter of created activities and one of started ones. onAppStart fires when creations
 * go from 0 to 1 and onAppExit when they return to 0. onAppToBackground fires when starts fall to
 * 0, and onAppToFront when they rise again, while page names and timing go through PageRecorder.
 */
package com.tuya.android.tracker.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PageRecorder;
import unnamed.WebPageUtils;

/**
 * 关注各个activity的可见性
 */
public final class ActivityTracker {
    private static final String TAG = ActivityTracker.class.getSimpleName();
    /**
     * Activities created and not yet destroyed, not counting recreations for configuration
     * changes.
     */
    private final AtomicInteger creationCount = new AtomicInteger();
    /**
     * Activities started and not yet stopped; zero means no activity of the app is visible.
     */
    private final AtomicInteger startCount = new AtomicInteger();
    private PageLifecycleCallback mPageLifecycleCallbacks;
    /**
     * Index 0 is read as the current page and index 1 as the referring page by isPageLeave and the
     * replace methods.
     */
    private LinkedList<String> pages = new LinkedList<>();
    /**
     * 是否切换到后台
     */
    private boolean mIsApp2Background;
    /**
     * 离开页面
     */
    private boolean mIsPageLeave;
    /**
     * 业务方注入的数据
     */
    private Map<String, Object> businessMap;
    private WeakReference<Activity> mCurrentRef;

    private String mCachedPreferPageName;
    private boolean isPreferFinishing = false;
    /**
     * Set in onActivitySaveInstanceState when an activity is being recreated for a configuration
     * change, then consumed by the replacement's onActivityCreated and onActivityStarted.
     */
    private boolean isChangingConfig;

    private ActivityTracker() {

    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 注册
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new
                ActivityLifecycleListener());
        registerCallback(new PageTracker());
    }

    public void registerCallback(PageLifecycleCallback callback) {
        if (callback != null) {
            this.mPageLifecycleCallbacks = callback;
        }

    }

    /**
     * Clears the callback whatever argument is passed.
     */
    public void unregisterCallback(ActivityLifecycleListener callback) {
        this.mPageLifecycleCallbacks = null;
    }

    /**
     * Runs when the last activity is destroyed, so a new launch in the same process starts with no
     * page history.
     */
    private void clearData() {
        pages.clear();
        mCachedPreferPageName = null;
        mIsApp2Background = false;
        mIsPageLeave = false;
    }

    public PageLifecycleCallback getPageLifecycleCallback() {
        return mPageLifecycleCallbacks;
    }

    private String getPageName(Activity activity) {
        return activity != null ? activity.getClass().getName() : null;
    }

    /**
     * True only when the name equals the second entry, the page before the current one; with fewer
     * than two pages it is false.
     */
    public boolean isPageLeave(String pageName) {
        if (pages.size() > 1) {
            return pageName.equals(pages.get(1));
        }
        return false;
    }

    public void replaceCurrentPage(String referPageName) {
        if (!pages.isEmpty()) {
            pages.set(0, referPageName);
        } else {
            pages.add(referPageName);
        }

    }

    public boolean isWebPage() {
        return mCurrentRef != null && mCurrentRef.get() != null && WebPageUtils.isWebPage(mCurrentRef.get());

    }

    /**
     * With fewer than two pages there is no slot for a referring page, so the name is kept in
     * mCachedPreferPageName instead.
     */
    public void replaceReferPage(String referPageName) {
        if (pages.size() > 1) {
            pages.set(1, referPageName);
        } else {
            mCachedPreferPageName = referPageName;
        }
    }


    private void removePage(String pageName) {
        pages.remove(pageName);
    }

    public void setBusinessMap(Map<String, Object> businessMap) {
        this.businessMap = businessMap;
    }

    public Map<String, Object> getBusinessMap() {
        return businessMap;
    }


    private void saveCurrentPage(Activity activity) {

    }

    static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }

    class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The replacement created by a configuration change is skipped, and its predecessor's
            // onActivityDestroyed also returns early, so creationCount stays balanced.
            if (isChangingConfig) {
                return;
            }
            if (creationCount.getAndIncrement() == 0) {
                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppStart(getPageName(activity));
                }

            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The replacement neither increments startCount nor reports a page, which matches the
            // skipped onActivityStopped. Clearing the flag here ends the recreation.
            if (isChangingConfig) {
                isChangingConfig = false;
                return;
            }
            PageRecorder.setPagePaused(false);
            mCurrentRef = new WeakReference<>(activity);
            PageRecorder.onPageStart();
            // Only a start from zero after a recorded background transition reports onAppToFront,
            // and then onPageEnter is not fired. The app's first start has mIsApp2Background false
            // and goes to onPageEnter, which web activities never reach here.
            if (startCount.getAndIncrement() == 0 && mIsApp2Background) {

                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppToFront(PageRecorder.getCurrentPage()
                            , PageRecorder.getReferPage());
                }
                mIsApp2Background = false;
            } else if (mPageLifecycleCallbacks != null && !WebPageUtils.isWebPage(activity)) {
                PageRecorder.setCurrentPage(activity.getClass().getName());
                mPageLifecycleCallbacks.onPageEnter(PageRecorder.getCurrentPage()
                        , PageRecorder.getReferPage());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentRef = new WeakReference<>(activity);

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.isChangingConfigurations()) {
                return;
            }
            PageRecorder.setPagePaused(true);
            PageRecorder.onPagePause();
            // The paused activity's name becomes the referrer candidate; once it is finishing, the
            // business data injected for it is dropped.
            isPreferFinishing = activity.isFinishing();
            mCachedPreferPageName = getPageName(activity);
            if (isPreferFinishing) {
                if (businessMap != null) {
                    businessMap.clear();
                    businessMap = null;
                }

            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                return;
            }
            // A last stop of a finishing activity is not treated as going to background, so
            // backing out of the last page can reach onAppExit without an onAppToBackground first.
            if (startCount.decrementAndGet() == 0 && !activity.isFinishing()) {
                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppToBackground(PageRecorder.getCurrentPage(), PageRecorder
                            .getReferPage());
                }

                mIsApp2Background = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // The flag is set from the outgoing instance before its replacement is created, which
            // is what lets the next create and start be recognised.
            isChangingConfig = activity.isChangingConfigurations();

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity.isChangingConfigurations()) {
                return;
            }
            // Zero ends the session: onAppExit gets the destroyed activity's name, then page state
            // is reset.
            if (creationCount.decrementAndGet() == 0) {
                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppExit(getPageName(activity), PageRecorder.getReferPage());
                }

                clearData();
            }
        }

        private ActivityLifecycleListener() {
        }


    }


    interface PageLifecycleCallback {
        /**
         * 进入页面
         */
        void onPageEnter(String currentpage, String referPage);

        /**
         * 退回进入页面
         */
        void onAppToFront(String currentpage, String referPage);

        /**
         * 退到后台
         *
         * @param currentpage app最后所在页面
         * @param referPage   app最后所在页面的上一页面
         */
        void onAppToBackground(String currentpage, String referPage);

        /**
         * app启动
         */
        void onAppStart(String pageName);

        /**
         * app退出
         *
         * @param currentpage app退出时所在页面
         * @param referPage   app退出时所在页面的上一页面
         */
        void onAppExit(String currentpage, String referPage);
    }


}
