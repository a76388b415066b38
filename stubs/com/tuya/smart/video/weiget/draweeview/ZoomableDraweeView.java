// Stands in for the video widget library's zoomable Fresco view: a SimpleDraweeView that hands its touches to a zoom controller and a tap listener.
package com.tuya.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    /** Zooms the view from its touches. */
    public interface ZoomableController {
        boolean onTouchEvent(View view, MotionEvent event);
    }

    private ZoomableController zoomableController;
    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setZoomableController(ZoomableController controller) {
        zoomableController = controller;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        if (zoomableController != null) {
            zoomableController.onTouchEvent(this, event);
        }
        return true;
    }
}
