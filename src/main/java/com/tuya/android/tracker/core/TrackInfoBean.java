package com.tuya.android.tracker.core;

import java.util.Map;

/**
 * One tracked page event: the page shown, the page before it, when and what happened, and how long
 * the page left was active.
 */
public class TrackInfoBean {
    private String currentPage;
    private String referrerPage;
    private long eventTime;
    private String eventType;
    private String activePage;
    private long activeTime;
    private boolean webPage;
    private Map<String, Object> business;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getReferrerPage() {
        return referrerPage;
    }

    public void setReferrerPage(String referrerPage) {
        this.referrerPage = referrerPage;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getActivePage() {
        return activePage;
    }

    public void setActivePage(String activePage) {
        this.activePage = activePage;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public boolean isWebPage() {
        return webPage;
    }

    public void setWebPage(boolean webPage) {
        this.webPage = webPage;
    }

    public Map<String, Object> getBusiness() {
        return business;
    }

    public void setBusiness(Map<String, Object> business) {
        this.business = business;
    }
}
