package com.tuya.smart.api.tab;

/**
 * BaseTabWidget gives empty defaults for both callbacks, so overriding is optional.
 */
public interface ITabChangeListener {
    /**
     * TabWidget 被选中回调
     */
    void onTabSelected();

    /**
     * TabWidget 被取消选中回调
     */
    void onTabUnselected();
}
