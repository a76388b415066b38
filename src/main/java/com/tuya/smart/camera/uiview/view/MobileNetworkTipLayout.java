package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A tip over the video (playing on mobile data, a low battery) that shows for a few seconds.
 */
public class MobileNetworkTipLayout extends TextView {

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        postDelayed(() -> setVisibility(View.GONE), 3000);
    }
}
