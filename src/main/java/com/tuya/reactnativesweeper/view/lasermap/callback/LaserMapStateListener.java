package com.tuya.reactnativesweeper.view.lasermap.callback;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Follows the laser map picture: the matrix that puts it on the view (and the one without the
 * user's rotation), and the map's origin in the picture.
 */
public interface LaserMapStateListener {
    void onMatrixChanged(Matrix baseMatrix, Matrix straightMatrix);

    void onOriginPointChanged(PointF origin);
}
