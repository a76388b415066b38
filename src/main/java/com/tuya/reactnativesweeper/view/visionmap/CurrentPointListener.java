/*
 * Callback contract that VisionMapView passes on to its current-point layer, which receives a
 * PointF for each change.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.graphics.PointF;

public interface CurrentPointListener {
    void onCurrentPointChanged(PointF pointF);
}
