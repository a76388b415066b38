package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture just taken (a snapshot file), shown over the video and flown or faded away.
 */
public class FlickerImageView extends AppCompatImageView {

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture of a file path (or a file: URL). */
    public void loadImage(String path) {
        if (path == null) {
            return;
        }
        setImageBitmap(BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path));
        setVisibility(View.VISIBLE);
    }

    /** Flashes the picture and fades it out. */
    public void alphaAnimation() {
        setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        run(fade);
    }

    /** Shrinks the picture toward a point (offsets from its place). */
    public void setFlickerAnimation(int x, int y) {
        setFlickerAnimation(0, 0, x, y, 500);
    }

    public void setFlickerAnimation(int fromX, int fromY, int toX, int toY, long duration) {
        setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f));
        set.setDuration(duration);
        run(set);
    }

    private void run(Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
    }
}
