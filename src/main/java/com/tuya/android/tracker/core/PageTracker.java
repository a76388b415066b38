/*
 * Turns page and app lifecycle notifications into tracking records that are built off the calling
 * thread. Each callback picks an event type and says whether active-page data is wanted, then
 * hands off to track(). track() builds a TrackInfoBean inside a TaskExecutor task and adds the web
 * flag and business map from ActivityTracker. It passes the bean to cacheTrackInfo unless the
 * current page is ignored. Going to the background first notifies PageTrackerAgent so fragment
 * state is recorded, and app.drop also clears the FragmentTracker cache.
 */
package com.tuya.android.tracker.core;

import unnamed.BaseTracker;
import unnamed.PageTrackState;
import unnamed.TaskExecutor;
import unnamed.StringUtils;

/**
 * tracker page eg:(acitity,fragment)
 */
final class PageTracker extends BaseTracker implements ActivityTracker.PageLifecycleCallback {

    PageTracker() {
    }

    @Override
    public void onPageEnter(String current, String refer) {
        track(current, refer, "page.enter", true);
    }

    public void onPageLeave(String current, String refer) {
        track(current, refer, "page.leave", true);
    }

    @Override
    public void onAppStart(String current) {
        track(current, null, "app.start", false);
    }

    @Override
    public void onAppExit(String current, String refer) {
        track(current, refer, "app.drop", false);
    }

    @Override
    public void onAppToFront(String current, String refer) {
        track(current, refer, "app.enter", false);
    }

    @Override
    public void onAppToBackground(String current, String refer) {
        // Runs synchronously, before the tracking task is queued, so the agent's background flag
        // is already set when the next fragment resume arrives.
        PageTrackerAgent.onAppFrontToBack();
        track(current, refer, "app.leave", true);
    }

    /**
     * The task reads the event time, web flag and business map when it runs, not when the callback
     * fired.
     */
    private void track(String current, String refer, String eventType, boolean needActive) {
        TaskExecutor.getInstance().execute(() -> {
            TrackInfoBean infoBean = new TrackInfoBean();
            if (current != null) {
                infoBean.setCurrentPage(current);
            }
            if (refer != null) {
                infoBean.setReferrerPage(refer);
            }
            infoBean.setEventTime(System.currentTimeMillis());
            infoBean.setEventType(eventType);
            // For app.leave the active page is the page being left (current); for other events it
            // is refer. For example, onPageEnter("B", "A") records "A" as the active page.
            if (needActive) {
                if (eventType.equals("app.leave")) {
                    infoBean.setActivePage(current);
                } else {
                    infoBean.setActivePage(refer);
                }
                infoBean.setActiveTime(PageTrackState.getActiveTime());
            }
            infoBean.setWebPage(ActivityTracker.getInstance().isWebPage());
            infoBean.setBusiness(ActivityTracker.getInstance().getBusinessMap());
            // This check does not cover the app.drop cache clear below, so that clear still
            // happens when the page is ignored.
            if (!StringUtils.isPageIgnored(current)) {
                cacheTrackInfo(infoBean);
            }
            if ("app.drop".equals(eventType)) {
                FragmentTracker.getInstance().clearCache();
            }
        });
    }
}
