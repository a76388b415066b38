package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A titled slider between a lower and an upper limit in steps, showing the value as text. The
 * listener hears each move and the value where the finger lets go.
 */
public class CameraSeekBarWithTitleLayout extends LinearLayout {

    /** What the slider reports: a move while dragging, and the value where it stops. */
    public interface SeekProgressListener {
        void onSeekProgress(View v, int progress);

        void onSeekProgressListener(View v, int progress);
    }

    private final TextView title;
    private final TextView value;
    private final SeekBar seekBar;
    private final ImageView lowIcon;
    private final ImageView highIcon;
    private int min;
    private int step = 1;
    private SeekProgressListener listener;

    public CameraSeekBarWithTitleLayout(Context context) {
        this(context, null);
    }

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(32, 24, 32, 24);
        LinearLayout header = new LinearLayout(context);
        title = new TextView(context);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        value = new TextView(context);
        header.addView(value);
        addView(header);
        LinearLayout slider = new LinearLayout(context);
        lowIcon = new ImageView(context);
        slider.addView(lowIcon);
        seekBar = new SeekBar(context);
        slider.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        highIcon = new ImageView(context);
        slider.addView(highIcon);
        addView(slider);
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

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The icons at the slider's low and high ends. */
    public void setIcon(int lowResId, int highResId) {
        lowIcon.setImageResource(lowResId);
        highIcon.setImageResource(highResId);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setShowProgress(String text) {
        value.setText(text);
    }

    /** The limits; the slider's own scale counts steps from the lower limit. */
    public void setProgressLimit(int min, int max) {
        this.min = min;
        seekBar.setMax((max - min) / step);
    }

    public void setProgressStep(int step) {
        int max = min + seekBar.getMax() * this.step;
        this.step = step <= 0 ? 1 : step;
        seekBar.setMax((max - min) / this.step);
    }

    public void setProgress(int progress) {
        seekBar.setProgress((progress - min) / step);
    }

    public int getProgress() {
        return min + seekBar.getProgress() * step;
    }
}
