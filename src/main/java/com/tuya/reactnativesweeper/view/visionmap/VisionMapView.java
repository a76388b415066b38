/*
 * Square Android image view that draws a vision map as a stack of layers, all through one shared
 * display matrix. Callers feed data through the setters, and each setter hands the data to one
 * layer and schedules a redraw. setRadius must come first, because a radius of zero keeps the view
 * uninitialised and turns gestures into no-ops. The display matrix is rebuilt from an animation
 * matrix followed by a gesture-driven outer matrix, and mapToView/viewToMap use that same matrix
 * to convert between map units and view pixels. Every layer is released when the view is detached.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CurrentPointLayer;
import unnamed.HistoryLayer;
import unnamed.InitPointLayer;
import unnamed.Layer;
import unnamed.PathLayer;
import unnamed.PileLayer;

public class VisionMapView extends AppCompatImageView implements MatrixView {

    //Layers
    private HistoryLayer historyLayer;
    private VisionGlobalLayer globalLayer;
    private PathLayer pathLayer;
    private CurrentPointLayer currentPointLayer;
    private PileLayer pileLayer;
    private InitPointLayer initPointLayer;
    /**
     * Draw order follows this list, so later entries paint over earlier ones: the history layer is
     * at the bottom and the pile layer is on top.
     */
    private List<Layer> layers;
    /**
     * Holds twice the value given to setRadius. It scales map units to pre-matrix pixels and also
     * serves as the initialised flag, where zero means not ready.
     */
    private float radius;
    private MapInitListener mapInitListener;

    //Matrix Manager
    private Matrix displayMatrix;
    private Matrix outMatrix;//外部控制的矩阵
    private Matrix animationMatrix;//过渡动画矩阵
    /**
     * Last absolute scale passed to postScale, used to turn the next absolute scale into a
     * relative factor; resetOutMatrix sets it back to 1.
     */
    private float preScale = 1;

    /**
     * The current-point layer owns the listener, so this only delegates to it.
     */
    public void setCurrentPointListener(CurrentPointListener listener) {
        if (currentPointLayer != null) {
            currentPointLayer.setCurrentPointListener(listener);
        }
    }

    public interface MapInitListener {
        void onMapInit();
    }

    public VisionMapView(Context context) {
        this(context, null);
    }

    public VisionMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayers();
    }

    public void setMapInitListener(MapInitListener listener) {
        this.mapInitListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square using the larger of the measured width and height: 300x500 becomes
        // 500x500, and 600x400 becomes 600x600.
        int size = getMeasuredWidth();
        if (size - getMeasuredHeight() <= 0) {
            size = getMeasuredHeight();
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Every layer gets the same display matrix, so pan, zoom and animation move all layers
        // together.
        for (Layer layer : layers) {
            layer.draw(canvas, displayMatrix);
        }
    }

    private void initLayers() {
        // The history layer's init callback schedules a redraw of the main map states 500 ms
        // later. It uses a Handler bound to the constructing thread's Looper, so the view must be
        // built on a thread that has one.
        historyLayer = new HistoryLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().drawMainMapStates(true);
                    }
                }, 500);
            }
        });
        // Only the global layer's init is forwarded to the external MapInitListener, and it fires
        // from inside that layer's draw.
        globalLayer = new VisionGlobalLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                if (mapInitListener != null) {
                    mapInitListener.onMapInit();
                }
            }
        });
        pathLayer = new PathLayer();
        currentPointLayer = new CurrentPointLayer();
        pileLayer = new PileLayer();
        initPointLayer = new InitPointLayer();

        // All three matrices start as identity, so the display matches raw layer coordinates until
        // an animation or a gesture changes them.
        displayMatrix = new Matrix();
        outMatrix = new Matrix();
        animationMatrix = new Matrix();

        layers = new ArrayList<>();
        layers.add(historyLayer);
        layers.add(globalLayer);
        layers.add(pathLayer);
        layers.add(initPointLayer);
        layers.add(currentPointLayer);
        layers.add(pileLayer);
    }

    public void setRadius(float radius) {
        // The radius is stored doubled, so setRadius(5) gives each layer, and mapToView, a radius
        // of 10.
        this.radius = radius * 2;

        for (Layer layer : layers) {
            layer.setRadius(this.radius);
        }

        invalidateView();

        // Logs the argument as it was passed, before doubling.
        L.d("VisionMapView", "setRadius is called radius=" + radius + " init=" + isInitialized());
    }

    //Set data
    public void setGlobalData(List<PointInfo> pointInfos) {
        globalLayer.setPoints(pointInfos);
        invalidateView();
    }

    public void setHistoryPath(Path path) {
        historyLayer.setPath(path);
        invalidateView();
    }

    public void setHistoryColor(String color) {
        historyLayer.setColor(color);
    }

    public void setHistoryWidth(float width) {
        historyLayer.setWidth(width);
        invalidateView();
    }

    public void setPathList(List<PointInfo> pathPoints) {

        pathLayer.setPoints(pathPoints);
        // The last path point becomes the current point, and a null or empty list clears it.
        if (pathPoints != null && pathPoints.size() > 0) {
            currentPointLayer.setPoint(pathPoints.get(pathPoints.size() - 1));
        } else {
            currentPointLayer.setPoint(null);
        }
        invalidateView();
    }

    public void setCurrentIcon(Bitmap icon) {
        currentPointLayer.setIcon(icon);
        invalidateView();
    }

    public void setPileIcon(Bitmap icon) {
        pileLayer.setIcon(icon);
        invalidateView();
    }

    public void setPilePosition(PointF position) {
        pileLayer.setPosition(position);
        invalidateView();
    }

    public void setInitPointPosition(PointF position) {
        initPointLayer.setPosition(position);
        invalidateView();
    }

    public void setInitPointIcon(Bitmap icon) {
        initPointLayer.setIcon(icon);
        invalidateView();
    }

    public void setPathWidth(float width) {
        pathLayer.setWidth(width);
        invalidateView();
    }

    @Override
    public void postTranslate(float dx, float dy) {
        // Gestures are ignored until setRadius has set a non-zero radius.
        if (!isInitialized()) {
            return;
        }

        outMatrix.postTranslate(dx, dy);
        updateDisplayMatrix();

        invalidateView();
    }

    @Override
    public void postScale(float scale, PointF center) {
        if (!isInitialized()) {
            return;
        }

        // preScale holds the previous absolute scale, so the applied factor is relative. Going
        // from 2 to 3 scales by 1.5 around the centre, and repeating the same scale applies a
        // factor of 1.
        outMatrix.postScale(scale / preScale, scale / preScale, center.x, center.y);
        preScale = scale;
        updateDisplayMatrix();

        invalidateView();
    }

    public void animateMatrix(Matrix matrix, MatrixAnimator.AnimationListener animationListener) {
        // Animates from identity to the target matrix, writing each frame into animationMatrix and
        // rebuilding the display matrix; the outer gesture matrix stays applied on top.
        MatrixAnimator matrixAnimator = new MatrixAnimator(new Matrix(), matrix);
        matrixAnimator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                animationMatrix.set(matrix);

                updateDisplayMatrix();

                invalidateView();
            }

            @Override
            public void onAnimationEnd() {
                // Here matrix is the method's target argument, so the animation matrix ends
                // exactly on the target.
                animationMatrix.set(matrix);

                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });

        matrixAnimator.start();
    }

    public void resetOutMatrix(MatrixAnimator.AnimationListener animationListener) {
        // Animates the outer matrix back to identity, which undoes pans and zooms while keeping
        // the animation matrix.
        MatrixAnimator matrixAnimator = new MatrixAnimator(outMatrix, new Matrix());
        matrixAnimator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                outMatrix.set(matrix);

                updateDisplayMatrix();

                invalidateView();
            }

            @Override
            public void onAnimationEnd() {
                // Resets preScale together with the identity outer matrix, so the next postScale
                // starts again from scale 1.
                preScale = 1;
                animationListener.onAnimationEnd();
            }
        });

        matrixAnimator.start();
    }

    /**
     * Zero is the only uninitialised state, so setRadius(0) makes the view uninitialised again.
     */
    public boolean isInitialized() {
        return radius != 0;
    }

    public float getPreScale() {
        return preScale;
    }

    /**
     * Returns the live field, so any change the caller makes shows up the next time the display
     * matrix is rebuilt.
     */
    public Matrix getOutMatrix() {
        return outMatrix;
    }

    public PointF mapToView(PointF pointF) {
        if (pointF == null) {
            return null;
        }

        // Map units are scaled by radius before the display matrix is applied: with radius 10 and
        // an identity matrix, (3, 4) maps to (30, 40).
        float[] pts = new float[]{pointF.x * radius, pointF.y * radius};
        displayMatrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public PointF viewToMap(PointF pointF) {
        if (pointF == null) {
            return null;
        }

        float[] pts = new float[]{pointF.x, pointF.y};
        // Reverses mapToView by inverting the display matrix and then dividing by radius. While
        // radius is zero, the division yields infinite or NaN coordinates.
        Matrix matrix = new Matrix();
        displayMatrix.invert(matrix);
        matrix.mapPoints(pts);
        return new PointF(pts[0] / radius, pts[1] / radius);
    }

    private void updateDisplayMatrix() {
        // Order matters: postConcat applies outMatrix after animationMatrix, so gestures act on
        // the already animated picture in view coordinates.
        displayMatrix.set(animationMatrix);
        displayMatrix.postConcat(outMatrix);
    }

    private void invalidateView() {
        // postInvalidate queues the redraw on the UI thread, so the redraw request itself may come
        // from any thread.
        postInvalidate();
    }

    public void release() {
        // Runs on detach and releases every layer, but keeps the layer list; the layers are
        // created only once, in the constructor.
        if (!CollectionUtils.isEmpty(layers)) {
            for (Layer layer : layers) {
                layer.release();
            }
        }
    }
}
