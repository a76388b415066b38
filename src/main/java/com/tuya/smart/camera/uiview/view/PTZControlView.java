package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round pad that turns the camera's head: a press in a quarter of the pad moves it that way,
 * letting go stops it.
 */
public class PTZControlView extends View {

    /** The pad's listener, under the name the panels use for it. */
    public interface OnPTZTouchLisenter extends NewUIPTZControlView.OnPTZTouchLisenter {
    }

    private OnPTZTouchLisenter listener;

    public PTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return NewUIPTZControlView.onPadTouch(this, event, listener, true, true, false);
    }
}
