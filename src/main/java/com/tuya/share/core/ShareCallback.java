package com.tuya.share.core;

/**
 * 分享结果的回调
 *
 */
public interface ShareCallback {
    /**
     * 分享成功
     */
    void onSuccess();

    /**
     * 分享异常
     */
    void onError(int errorCode, String error);

    /**
     * 用户取消分享
     */
    void onCancel();
}
