// Stands in for the device cloud SDK's answer to a sweeper's cloud storage set-up.
package com.tuya.smart.android.sweeper;

public interface ITuyaCloudConfigCallback {
    void onConfigSuccess(String bucket);

    void onConfigError(String code, String message);
}
