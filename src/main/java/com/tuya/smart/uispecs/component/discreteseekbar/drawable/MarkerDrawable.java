/*
 * Draws a filled speech-bubble marker whose color animates between a pressed and a normal color.
 * The fraction field weights the blend: 1 gives the pressed color and 0 the normal one. show and
 * hide schedule frameRunnable every 16 ms through the drawable's callback. Each frame moves
 * fraction from where it stood toward the target chosen by shown, rebuilds the path and
 * invalidates. The last frame reports onShown or onHidden to the listener. The path is built from
 * bounds, so nothing is drawn until bounds are set.
 */
package com.tuya.smart.uispecs.component.discreteseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import unnamed.ColorStateDrawable;

public class MarkerDrawable extends ColorStateDrawable implements Animatable {
    private float markerSize;
    private int pressedColor;
    private int normalColor;
    RectF rect = new RectF();
    Matrix matrix = new Matrix();

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (path.isEmpty()) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blendColors(pressedColor, normalColor, fraction));
        canvas.drawPath(path, paint);
    }


    public MarkerDrawable(ColorStateList colors, int markerPlaceholder) {
        super(colors);
        this.markerSize = markerPlaceholder;
        // The pressed color is looked up for the enabled and pressed state and falls back to the
        // default color. If the list has no such entry, both colors are equal and the animation
        // shows no change.
        pressedColor = colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                colors.getDefaultColor());
        normalColor = colors.getDefaultColor();
    }

    public void setColors(int pressedColor, int normalColor) {
        this.pressedColor = pressedColor;
        this.normalColor = normalColor;
    }


    private float fraction = 0;

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    Path path = new Path();

    // Rounded rectangle with a small triangular pointer below its bottom edge.
    private void updatePath(Rect bounds) {

        path.reset();
        float[] rArr = {60, 60, 60, 60, 60, 60, 60, 60};
        rect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        path.addRoundRect(rect, rArr, Path.Direction.CCW);
        // The pointer is 36 px wide and centred on the bounds, with its tip 18 px below
        // bounds.bottom, outside the bounds rectangle. Corners use a fixed 60 px radius.
        path.moveTo(bounds.left + (bounds.right - bounds.left) / 2 - 18, bounds.bottom);
        path.lineTo(bounds.left + (bounds.right - bounds.left) / 2, bounds.bottom + 18);
        path.lineTo(bounds.left + (bounds.right - bounds.left) / 2 + 18, bounds.bottom);
        path.close();
    }


    /**
     * Linear per-channel mix weighted by ratio toward color1, truncated to int. Example: alpha 255
     * and 0 with ratio 0.25 gives 63.75, stored as 63.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private void setFraction(float f) {
        float start = startFraction;
        // show drives fraction toward 0 and hide toward 1. Starting from startFraction lets an
        // interrupted animation resume from the current color instead of jumping.
        float end = shown ? 0 : 1;
        this.fraction = start + f * (end - start);
        updatePath(getBounds());
        invalidateSelf();
    }

    private int duration = 250;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private long startTime;
    private float startFraction;
    private boolean shown = false;

    public void hide() {
        unscheduleSelf(frameRunnable);
        shown = false;

        if (fraction < 1) {
            running = true;
            startFraction = fraction;
            // Duration scales with the distance left: from fraction 0.4 the hide runs (1 - 0.4) *
            // 250 = 150 ms.
            duration = (int) ((1 - fraction) * 250);
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameRunnable, startTime + 16);
        } else {
            notifyAnimationEnd();
        }

    }

    public void show() {
        shown = true;
        unscheduleSelf(frameRunnable);


        if (fraction > 0) {
            running = true;
            startFraction = fraction;
            // Duration is proportional to the current fraction: from 0.4 it is 250 - 150 = 100 ms.
            // At 0 nothing is scheduled and onShown fires at once.
            duration = (250 - (int) (250 * (1 - fraction)));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameRunnable, startTime + 16);
        } else {
            notifyAnimationEnd();
        }
    }

    public void setAnimationListener(MarkerAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    private MarkerAnimationListener animationListener;

    private void notifyAnimationEnd() {
        if (animationListener != null) {
            if (shown) {
                animationListener.onShown();
            } else {
                animationListener.onHidden();
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        unscheduleSelf(frameRunnable);
    }

    private boolean running = false;

    @Override
    public boolean isRunning() {
        return running;
    }

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long delta = (now - startTime);
            // f is elapsed time over duration, eased by the accelerate-decelerate interpolator.
            // Once duration has passed, setFraction(1) lands exactly on the target, running is
            // cleared and the listener is told.
            if (delta < duration) {
                float f = ((float) delta) / ((float) duration);
                float v = interpolator.getInterpolation(f);
                scheduleSelf(frameRunnable, now + 16);
                setFraction(v);
            } else {
                unscheduleSelf(frameRunnable);
                running = false;
                setFraction(1);
                notifyAnimationEnd();
            }


        }
    };

    public interface MarkerAnimationListener {
        void onShown();

        void onHidden();
    }
}
