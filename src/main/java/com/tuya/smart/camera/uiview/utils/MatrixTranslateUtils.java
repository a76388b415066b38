package com.tuya.smart.camera.uiview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides a bar in or out by animating one of its properties (such as "TranslationY") between two
 * values, telling the caller when the slide starts and ends.
 */
public class MatrixTranslateUtils {

    public interface TranslateCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void translateOut(View view, final TranslateCallback callback, String property, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
        animator.start();
    }
}
