package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A title with the shown value beside it, over a seek bar that moves between a lower and an upper
 * limit in steps; it reports the value while it moves and when it is let go.
 */
public class CameraSeekBarWithTitleLayout extends LinearLayout {

    public interface SeekProgressListener {
        void onSeekProgress(View v, int progress);

        void onSeekProgressListener(View v, int progress);
    }

    private final TextView titleView;
    private final TextView progressView;
    private final SeekBar seekBar;
    private final ImageView lowIcon;
    private final ImageView highIcon;
    private int min;
    private int step = 1;
    private SeekProgressListener listener;

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        titleView = new TextView(context);
        progressView = new TextView(context);
        progressView.setGravity(Gravity.END);
        head.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        head.addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        lowIcon = new ImageView(context);
        bar.addView(lowIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        bar.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        highIcon = new ImageView(context);
        bar.addView(highIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onSeekProgress(CameraSeekBarWithTitleLayout.this, getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onSeekProgressListener(CameraSeekBarWithTitleLayout.this, getProgress());
                }
            }
        });
    }

    public void setOnSeekProgressListener(SeekProgressListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setShowProgress(String text) {
        progressView.setText(text);
    }

    public void setProgressLimit(int min, int max) {
        this.min = min;
        seekBar.setMax((max - min) / step);
    }

    /** The step; a value already set stays where it was. */
    public void setProgressStep(int step) {
        int max = min + seekBar.getMax() * this.step;
        int value = getProgress();
        this.step = Math.max(1, step);
        seekBar.setMax((max - min) / this.step);
        setProgress(value);
    }

    /** The icons at the bar's low and high ends. */
    public void setIcon(int lowResId, int highResId) {
        lowIcon.setImageResource(lowResId);
        highIcon.setImageResource(highResId);
    }

    public void setProgress(int progress) {
        seekBar.setProgress((progress - min) / step);
    }

    /** The value the bar stands at: its lower limit plus its steps. */
    private int getProgress() {
        return min + seekBar.getProgress() * step;
    }
}
