package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's frame: drags and pinches move and scale every layer added to it (scale between 1 and
 * the maximum, handed on as the total scale), a tap and a double tap go to its listeners.
 */
public class ScaleLayout extends FrameLayout {

    public interface ActionListener {
        void onDoubleClick();

        void onSingleClick(float x, float y);
    }

    private final List<MatrixView> layers = new ArrayList<>();
    private final List<ActionListener> listeners = new ArrayList<>();
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinches;
    private float maxScale = 4f;
    private float scale = 1f;

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                for (MatrixView layer : layers) {
                    layer.postTranslate(-dx, -dy);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (ActionListener listener : new ArrayList<>(listeners)) {
                    listener.onSingleClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                for (ActionListener listener : new ArrayList<>(listeners)) {
                    listener.onDoubleClick();
                }
                return true;
            }
        });
        pinches = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleTo(scale * detector.getScaleFactor(), new PointF(detector.getFocusX(), detector.getFocusY()));
                return true;
            }
        });
    }

    /** A layer that moves with the map; views that are not layers are left as they are. */
    public void addChildView(View view) {
        if (view instanceof MatrixView && !layers.contains(view)) {
            layers.add((MatrixView) view);
        }
    }

    public void setActionListener(ActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setInitScale(float initScale) {
        scaleTo(initScale, new PointF(getWidth() / 2f, getHeight() / 2f));
    }

    /** Scales the layers to the total scale (kept between 1 and the maximum) about the pivot. */
    public void scaleTo(float target, PointF pivot) {
        scale = Math.max(1f, Math.min(maxScale, target));
        for (MatrixView layer : layers) {
            layer.postScale(scale, pivot);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinches.onTouchEvent(event);
        if (!pinches.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }
}
