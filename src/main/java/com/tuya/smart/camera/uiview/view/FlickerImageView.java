package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/** A snapshot that flashes and shrinks towards a corner of the screen. */
public class FlickerImageView extends AppCompatImageView {

    public FlickerImageView(Context context) {
        super(context);
    }

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path) {
        setImageURI(path == null ? null : android.net.Uri.fromFile(new java.io.File(path)));
        setVisibility(View.VISIBLE);
    }

    /** Flashes, then moves by (x, y) while shrinking to a third. */
    public void setFlickerAnimation(int x, int y) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0.3f, 1f));
        set.addAnimation(new ScaleAnimation(1f, 0.33f, 1f, 0.33f));
        set.addAnimation(new TranslateAnimation(0, x, 0, y));
        set.setDuration(500);
        set.setFillAfter(true);
        setVisibility(View.VISIBLE);
        startAnimation(set);
    }
}
