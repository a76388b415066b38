package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import android.view.View;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTCameraTimeLineViewManagerSpec<T extends View> {
}
