package com.tuya.reactnativesweeper.view.sweepercommon;

import android.graphics.PointF;

/**
 * A layer that follows the map as the user drags and pinches it.
 */
public interface MatrixView {
    void postTranslate(float dx, float dy);

    void postScale(float scale, PointF pivot);
}
