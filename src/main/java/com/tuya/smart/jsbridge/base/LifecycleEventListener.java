package com.tuya.smart.jsbridge.base;

/**
 * Told how the web page's screen goes: shown again, hidden, stopped, closed.
 */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
