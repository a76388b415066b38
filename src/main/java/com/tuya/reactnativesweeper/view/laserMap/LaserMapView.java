package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.List;

/**
 * The laser map picture (one pixel a map unit, the map's origin at a pixel of it), fitted to the
 * view and then moved and scaled by the user. Map points are units from the origin.
 */
public class LaserMapView extends View implements MatrixView {

    public interface OnDrawMapListener {
        void onDrawFinished(View view);
    }

    public interface OnOriginalBitmapUpdateListener {
        void onBitmapReach(Bitmap bitmap);
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<LaserMapStateListener> stateListeners = new ArrayList<>();
    private final List<OnDrawMapListener> drawListeners = new ArrayList<>();
    private final List<OnOriginalBitmapUpdateListener> bitmapListeners = new ArrayList<>();
    private LaserMapListener listener;
    private Bitmap bitmap;
    private PointF origin = new PointF();
    private float preScale = 1f;
    private float scale = 1f;
    private boolean init;
    private boolean drawnSinceUpdate;
    private String mapId;

    public LaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setListener(LaserMapListener listener) {
        this.listener = listener;
    }

    public void registerMapStateListener(LaserMapStateListener stateListener) {
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener);
        }
    }

    public void registerOnDrawMapListener(OnDrawMapListener drawListener) {
        drawListeners.add(drawListener);
    }

    public void registerOnOriginalBitmapUpdateListener(OnOriginalBitmapUpdateListener bitmapListener) {
        bitmapListeners.add(bitmapListener);
    }

    /** Shows a new map picture with the map's origin at the given pixel. */
    public void drawMap(Bitmap bitmap, int width, int height, PointF origin) {
        this.bitmap = bitmap;
        this.origin = origin == null ? new PointF() : new PointF(origin.x, origin.y);
        for (OnOriginalBitmapUpdateListener l : bitmapListeners) {
            l.onBitmapReach(bitmap);
        }
        fit();
        for (LaserMapStateListener l : stateListeners) {
            l.onOriginPointChanged(this.origin);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            boolean first = !init;
            init = true;
            if (listener != null) {
                if (first) {
                    listener.onMapInit();
                } else {
                    listener.onMapRefresh();
                }
            }
        }
        drawnSinceUpdate = false;
        invalidate();
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        preScale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        baseMatrix.setScale(preScale, preScale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * preScale) / 2f, (getHeight() - bitmap.getHeight() * preScale) / 2f);
        notifyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && w > 0 && h > 0) {
            drawMap(bitmap, bitmap.getWidth(), bitmap.getHeight(), origin);
        }
    }

    /** The matrix that puts the map picture on the view now. */
    public Matrix getCurrentImageMatrix() {
        Matrix current = new Matrix(baseMatrix);
        current.postConcat(userMatrix);
        return current;
    }

    private void notifyMatrix() {
        Matrix current = getCurrentImageMatrix();
        for (LaserMapStateListener l : stateListeners) {
            l.onMatrixChanged(current, new Matrix(baseMatrix));
        }
        invalidate();
    }

    public float getPreScale() {
        return preScale;
    }

    public boolean isInit() {
        return init;
    }

    public PointF calculateInView(PointF pointInMap) {
        return map(getCurrentImageMatrix(), pointInMap.x + origin.x, pointInMap.y + origin.y);
    }

    public PointF calculateInViewWithoutOrigin(PointF pixel) {
        return map(getCurrentImageMatrix(), pixel.x, pixel.y);
    }

    public PointF calculateXYInMap(PointF pointInView) {
        PointF pixel = calculateXYInMapWithoutOrigin(pointInView);
        return new PointF(pixel.x - origin.x, pixel.y - origin.y);
    }

    public PointF calculateXYInMapWithoutOrigin(PointF pointInView) {
        Matrix inverse = new Matrix();
        getCurrentImageMatrix().invert(inverse);
        return map(inverse, pointInView.x, pointInView.y);
    }

    private static PointF map(Matrix matrix, float x, float y) {
        float[] xy = {x, y};
        matrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    @Override
    public void postTranslate(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        notifyMatrix();
    }

    @Override
    public void postScale(float scale, PointF pivot) {
        userMatrix.postScale(scale / this.scale, scale / this.scale, pivot.x, pivot.y);
        this.scale = scale;
        notifyMatrix();
    }

    /** Animates back to the fitted map and tells the listener when done. */
    public void reset(final MatrixAnimator.AnimationListener animationListener) {
        MatrixAnimator animator = new MatrixAnimator(userMatrix, new Matrix());
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                userMatrix.set(matrix);
                notifyMatrix();
                animationListener.onAnimationUpdate(matrix);
            }

            @Override
            public void onAnimationEnd() {
                scale = 1f;
                animationListener.onAnimationEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, getCurrentImageMatrix(), paint);
        if (!drawnSinceUpdate && getWidth() > 0 && getHeight() > 0) {
            drawnSinceUpdate = true;
            for (OnDrawMapListener l : drawListeners) {
                l.onDrawFinished(this);
            }
        }
    }
}
