package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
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
        setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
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

    /** Flashes the picture and fades it out. */
    public void alphaAnimation() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        setVisibility(View.VISIBLE);
        startAnimation(fade);
    }

    /** Moves the picture from one point to another while shrinking it, over a duration (ms). */
    public void setFlickerAnimation(int fromX, int fromY, int toX, int toY, long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f));
        set.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
        set.setDuration(duration);
        setVisibility(View.VISIBLE);
        startAnimation(set);
    }
}
