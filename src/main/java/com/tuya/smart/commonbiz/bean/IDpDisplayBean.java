package com.tuya.smart.commonbiz.bean;

/**
 * What a device list shows of one data point: its icon font, its status and the status text.
 */
public interface IDpDisplayBean {

    public String getIconFont();

    public String getStatus();

    public String getDisplayStatus();
}
