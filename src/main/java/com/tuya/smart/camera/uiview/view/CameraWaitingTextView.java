package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A "waiting" line (connecting, waiting for an answer) whose trailing dots count up while shown.
 */
public class CameraWaitingTextView extends AppCompatTextView {

    private String waiting = "";
    private int dots;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            dots = (dots + 1) % 4;
            StringBuilder text = new StringBuilder(waiting);
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            setText(text);
            postDelayed(this, 500);
        }
    };

    public CameraWaitingTextView(Context context) {
        super(context);
    }

    public CameraWaitingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaitingTxt(int resId) {
        waiting = getContext().getString(resId);
        dots = 0;
        setText(waiting);
        removeCallbacks(tick);
        postDelayed(tick, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
