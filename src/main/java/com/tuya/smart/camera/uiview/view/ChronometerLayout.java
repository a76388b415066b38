package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.LinearLayout;

/** The running time of a recording, shown while it lasts. */
public class ChronometerLayout extends LinearLayout {

    private final Chronometer chronometer;

    public ChronometerLayout(Context context) {
        this(context, null);
    }

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chronometer = new Chronometer(context);
        addView(chronometer);
    }

    public void startRecordRefresh(Context context) {
        setVisibility(VISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    public void stopRecordRefresh() {
        chronometer.stop();
        setVisibility(GONE);
    }
}
