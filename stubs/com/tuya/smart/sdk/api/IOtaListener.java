// Stands in for the device SDK's listener of a firmware upgrade: progress, success or failure of
// each firmware type.
package com.tuya.smart.sdk.api;

public interface IOtaListener {
    void onProgress(int type, int progress);

    void onSuccess(int type);

    void onFailure(int type, String code, String error);
}
