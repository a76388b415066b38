package com.tuya.smart.commonbiz.bean;

/**
 * What a home card shows for one data point: its icon and its status text.
 */
public interface IDpDisplayBean {

    String getIconFont();

    String getStatus();

    String getDisplayStatus();
}
