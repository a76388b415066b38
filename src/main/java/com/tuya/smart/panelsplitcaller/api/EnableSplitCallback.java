package com.tuya.smart.panelsplitcaller.api;

/**
 * 分包启用后，回调
 */

public interface EnableSplitCallback {
    /**
     * 分包引擎启用后，回调
     */
    void onEnabled();
}
