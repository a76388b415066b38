/*
 * Plain data holder for one group of tracking points: its key, name, app version and order, plus
 * three PointBean lists for start, middle and end points. The getters return the stored list
 * objects themselves and the setters store the given references, so a caller that edits a returned
 * list changes this bean. The fields are package-private, so same-package code can read and write
 * them without the accessors.
 */
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

public class PointGroupBean {
    /**
     * Stays 0 when never set.
     */
    int order;
    /**
     * 埋点组的key
     */
    String groupKey;

    /**
     * 程序版本
     */
    String appVersion;

    /**
     * 组名
     */
    String groupName;
    /**
     * 出发点 点id 点路径集合
     */
    ArrayList<PointBean> startPoints;
    /**
     * 中间途径点 点id 点路径集合
     */
    ArrayList<PointBean> middlePoints;
    /**
     * 最终目标点 点id 点路径集合
     */
    ArrayList<PointBean> endPoints;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<PointBean> getStartPoints() {
        return startPoints;
    }

    public void setStartPoints(ArrayList<PointBean> startPoints) {
        this.startPoints = startPoints;
    }

    public ArrayList<PointBean> getMiddlePoints() {
        return middlePoints;
    }

    public void setMiddlePoints(ArrayList<PointBean> middlePoints) {
        this.middlePoints = middlePoints;
    }

    public ArrayList<PointBean> getEndPoints() {
        return endPoints;
    }

    public void setEndPoints(ArrayList<PointBean> endPoints) {
        this.endPoints = endPoints;
    }
}
