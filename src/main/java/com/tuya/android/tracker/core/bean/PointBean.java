package com.tuya.android.tracker.core.bean;

/**
 * One tracking point of a point group: its id and the view path it stands for.
 */
public class PointBean {
    String pointId;
    String path;
}
