package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A round PTZ pad: pressing toward its top, bottom, left or right turns the camera that way until
 * the finger lifts. Directions the camera cannot turn in are left out.
 */
public class NewUIPTZControlView extends FrameLayout {

    private OnPTZTouchLisenter listener;
    private boolean notSupportUD;
    private boolean notSupportLR;

    public NewUIPTZControlView(Context context) {
        super(context);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        this.listener = listener;
    }

    public void setNotSupportUD(boolean notSupportUD) {
        this.notSupportUD = notSupportUD;
    }

    public void setNotSupportLR(boolean notSupportLR) {
        this.notSupportLR = notSupportLR;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onPadTouch(this, event, listener, !notSupportLR, !notSupportUD, true);
    }

    /**
     * A press on a pad turns the camera toward the side it is nearest (when the camera turns that
     * way), a lift or cancel stops it; a press as near to both sides goes left or right when
     * leftRightOnTie, else up or down. Without a listener the pad takes no touch.
     */
    static boolean onPadTouch(View pad, MotionEvent event, OnPTZTouchLisenter listener, boolean leftRight, boolean upDown,
                              boolean leftRightOnTie) {
        if (listener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - pad.getWidth() / 2f;
            float dy = event.getY() - pad.getHeight() / 2f;
            boolean horizontal = leftRightOnTie ? Math.abs(dx) >= Math.abs(dy) : Math.abs(dx) > Math.abs(dy);
            if (horizontal && leftRight) {
                if (dx < 0) {
                    listener.onLeft();
                } else {
                    listener.onRight();
                }
            } else if (!horizontal && upDown) {
                if (dy < 0) {
                    listener.onUp();
                } else {
                    listener.onDown();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onTouchEventUp();
        }
        return true;
    }

    public interface OnPTZTouchLisenter {
        void onLeft();

        void onRight();

        void onUp();

        void onDown();

        void onTouchEventUp();
    }
}
