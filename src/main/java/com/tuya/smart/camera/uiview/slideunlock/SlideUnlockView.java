package com.tuya.smart.camera.uiview.slideunlock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slide to unlock: dragging the thumb to the end calls the listener; letting go short of it, or a
 * reset, puts the thumb back.
 */
public class SlideUnlockView extends SeekBar {

    private OnSwipeUnlockListener listener;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() >= getMax()) {
                    if (listener != null) {
                        listener.onSwipeUnlock();
                    }
                } else {
                    reset();
                }
            }
        });
    }

    public void setOnSwipeUnlockListener(OnSwipeUnlockListener listener) {
        this.listener = listener;
    }

    public void reset() {
        setProgress(0);
    }

    public interface OnSwipeUnlockListener {
        void onSwipeUnlock();
    }
}
