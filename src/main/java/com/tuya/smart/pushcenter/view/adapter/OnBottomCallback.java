package com.tuya.smart.pushcenter.view.adapter;

/**
 * Told whether the alarm list is scrolled to its end.
 */
public interface OnBottomCallback {
    void onBottom();

    void onNotBottom();
}
