package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * The sign that the phone is talking to the camera: shown while the talk button is held, with
 * waves while the voice goes out.
 */
public class RippleGroupView extends FrameLayout {

    public RippleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMonidicator() {
        setVisibility(View.VISIBLE);
    }

    public void dismissMonidicator() {
        clearWaveAnimation();
        setVisibility(View.GONE);
    }

    public void showWaveAnimation() {
        setVisibility(View.VISIBLE);
        ScaleAnimation wave = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wave.setDuration(800);
        wave.setRepeatCount(Animation.INFINITE);
        wave.setRepeatMode(Animation.REVERSE);
        startAnimation(wave);
    }

    public void clearWaveAnimation() {
        clearAnimation();
    }
}
