package com.tuya.smart.panelsplitcaller.api;

/**
 * 创建软链后，回调
 */

public interface SymlinkCallback {
    /**
     * 创建成功
     */
    void onSuccess();

    /**
     * 创建失败。
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);
}
