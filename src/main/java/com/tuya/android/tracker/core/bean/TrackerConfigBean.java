/*
 * Tracking configuration that pairs a report flag with the list of point groups; report is false
 * and pointGroup is null until the setters run.
 */
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

/**
 * 埋点配置
 */
public class TrackerConfigBean {
    /**
     * 埋点结果是否上报
     */
    boolean report;

    ArrayList<PointGroupBean> pointGroup;

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public ArrayList<PointGroupBean> getPointGroup() {
        return pointGroup;
    }

    public void setPointGroup(ArrayList<PointGroupBean> pointGroup) {
        this.pointGroup = pointGroup;
    }
}
