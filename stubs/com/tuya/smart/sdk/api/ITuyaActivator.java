// Stands in for the device SDK's activator: one running pairing session.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {

    void start();

    void stop();

    void onDestroy();
}
