/*
 * Builds page records for fragments, naming each page as the host activity's page plus the
 * fragment class. Main-thread callers report a fragment's entry, its move to background and its
 * return to foreground. Each call queues work on TrackerExecutor, which fills a TrackInfoBean with
 * page, referrer, time and active interval and passes it to cacheTrackInfo. A newest-first list of
 * weak fragment references answers which fragment is visible and which came before it. The
 * currentPage and referPage fields keep the last two distinct fragment class names.
 */
package com.tuya.android.tracker.core;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import unnamed.BaseTracker;
import unnamed.PageRecorder;
import unnamed.TrackerExecutor;

public class FragmentTracker extends BaseTracker {
    private String referPage;
    private String currentPage;
    private long pageShowTimestamp = 0 ;
    private long pageLivedInterval = 0 ;
    private static final class InstanceHolder {
        private static final FragmentTracker instance = new FragmentTracker();
    }
    private FragmentTracker() {
    }
    /**
     * Newest first, with at most one live reference per fragment class name; the references do not
     * keep fragments alive.
     */
    private LinkedList<WeakReference<Fragment>> fragments = new
            LinkedList<>();

    public static FragmentTracker getInstance() {
        return InstanceHolder.instance;
    }

    void fragmentEnter(final Fragment fragment, final boolean firstLoad) {
        if (fragment != null) {
            // The lock covers the fragment list and handing the work to the executor. The record
            // is built on the executor's thread.
            synchronized (FragmentTracker.class) {
                cacheCurrentFragment(fragment);
                TrackerExecutor.getExecutor().execute(() -> {
                    TrackInfoBean bean = new TrackInfoBean();
                    updatePageStack(fragment);
                    bean.setEventType(EventType.PAGE_ENTER);
                    collectInfo(bean, fragment, firstLoad);
                });
            }
        }

    }

    /**
     * A first load starts the referrer from the activity's own referrer, otherwise from the
     * current activity. Example: activity A, previous fragment F1, entering F2 gives referrer A/F1
     * and current page A/F2. activePage is the referrer except for APP_LEAVE, where it is the
     * current page.
     */
    private void collectInfo(TrackInfoBean bean, final Fragment fragment, final boolean firstLoad) {
        String referrer ;
        String fragmentName ;
        if (firstLoad){
            referrer = PageRecorder.getReferPage();
        }else{
            referrer = PageRecorder.getCurrentPage();
        }
        // For page enters updatePageStack has already run, so referPage names the fragment shown
        // before this one.
        fragmentName = getReferPage();
        if (!TextUtils.isEmpty(fragmentName)){
            referrer = referrer +"/"+fragmentName;
        }
        fragmentName = fragment.getClass().getName();
        bean.setCurrentPage(PageRecorder.getCurrentPage() + "/" + fragmentName);
        bean.setReferrerPage(referrer);
        bean.setEventTime(System.currentTimeMillis());
        bean.setActiveTime(getPageLivedInterval());
        if (EventType.APP_LEAVE.equals(bean.getEventType())){
            bean.setActivePage(bean.getCurrentPage());
        }else{
            bean.setActivePage(referrer);
        }
        bean.setBusiness(ActivityTracker.getInstance().getBusinessMap());
        cacheTrackInfo(bean);
    }

    /**
     * Background and foreground records leave the page stack untouched, so their referrer still
     * names the fragment shown before the current one.
     */
    void frontToBack(final Fragment fragment) {
        if (fragment != null) {
            synchronized (FragmentTracker.class) {
                TrackerExecutor.getExecutor().execute(() -> {
                    TrackInfoBean bean = new TrackInfoBean();
                    bean.setEventType(EventType.APP_LEAVE);
                    collectInfo(bean, fragment, false);
                });
            }

        }
    }

    void backToFront(final Fragment fragment) {
        if (fragment != null) {
            synchronized (FragmentTracker.class) {
                TrackerExecutor.getExecutor().execute(() -> {
                    TrackInfoBean bean = new TrackInfoBean();
                    bean.setEventType(EventType.APP_ENTER);
                    collectInfo(bean, fragment, false);
                });
            }
        }
    }
    /**
     * 计算页面活跃时间
     */
    public void calculateLivedInterval() {
        long currentTimeMillis = System.currentTimeMillis() ;
        // Zero means no show time was set since startup or clearCache, so PageRecorder's show time
        // is used; shown at 1000 and measured at 4500 gives 3500 ms.
        if (pageShowTimestamp == 0){
            pageShowTimestamp = PageRecorder.getPageShowTimestamp() ;
        }
        pageLivedInterval = currentTimeMillis - pageShowTimestamp ;

    }

    /**
     * 获取页面活跃时间
     */
    private long getPageLivedInterval() {
        return pageLivedInterval ;
    }


    public void updatePageShowTimeStamp() {
        pageShowTimestamp = System.currentTimeMillis() ;
    }


    String getVisibleFragment() {
        if (!fragments.isEmpty()) {
            Fragment fragment = fragments.getFirst().get();
            if (fragment != null) {
                return fragment.getClass().getName();
            }
        }
        return null;
    }

    /**
     * Compares instances: a different newest fragment is the referrer; if the newest is this
     * fragment, the second entry is used.
     */
    String getReferFragment(final Fragment fragment) {
        if (!fragments.isEmpty() && fragments.getFirst() != null) {
            Fragment lastVisibleFragment = fragments.getFirst().get();
            if (lastVisibleFragment != null &&
                    lastVisibleFragment != fragment) {
                return lastVisibleFragment.getClass().getName();
            }

            if (fragments.size() > 1 && fragments.get(1) != null &&
                    fragments.get(1).get() != null) {
                return fragments.get(1).get().getClass().getName();
            }
        }

        return null;

    }

    private void updatePageStack(Fragment fragment){
        if (fragment == null){
            return;
        }
        String pageName = fragment.getClass().getName() ;
        // Re-entering the same fragment class keeps the stack, so entering F1, F2, F2 leaves
        // referPage as F1.
        if (pageName.equals(currentPage)){
         return;
        }
        referPage = getCurrentPage() ;
        currentPage = fragment.getClass().getName();
    }

    private String getCurrentPage(){
        return currentPage ;
    }

    private String getReferPage(){
        return referPage ;
    }

    private void cacheCurrentFragment(Fragment fragment) {

        removeExistFragment(fragment);
        fragments.addFirst(new WeakReference<>(fragment));
    }

    /**
     * Matches by class name and stops at the first live match; entries whose fragment is gone are
     * skipped, not removed. The fragment must not be null.
     */
    void removeExistFragment(final Fragment fragment) {

        WeakReference<Fragment> removedReference = null;
        for (WeakReference<Fragment> weakReference : fragments) {
            if (weakReference.get() != null && weakReference.get().getClass()
                    .getName().equals(fragment
                            .getClass()
                            .getName())) {

                removedReference = weakReference;
                break;
            }
        }

        if (removedReference != null) {
            fragments.remove(removedReference);
        }
    }

    void clearCache() {
        // app.drop clears on the tracker thread while fragmentEnter fills the list on the main one.
        synchronized (FragmentTracker.class) {
            fragments.clear();
        }
        pageShowTimestamp = 0 ;
    }

    private String getEventType(Fragment fragment) {
        return EventType.PAGE_ENTER;
    }
}
