package com.tuya.share.api;

/**
 * Result of a share, for callers of {@link ShareApi}.
 */
public interface ShareCallback {

    void onSuccess();

    void onError(int errorCode, String error);

    void onCancel();
}
