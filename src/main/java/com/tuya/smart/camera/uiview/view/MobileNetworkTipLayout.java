package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** The tip that the video plays over the mobile network; it goes after a few seconds. */
public class MobileNetworkTipLayout extends AppCompatTextView {

    public MobileNetworkTipLayout(Context context) {
        this(context, null);
    }

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(unnamed.R.string.ipc_mobile_network_tip);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        postDelayed(() -> setVisibility(View.GONE), 3000);
    }
}
