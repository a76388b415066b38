/*
 * Custom view that draws three dots in a row, where a bright dot steps left to right with a
 * half-bright dot behind it. A single-thread scheduler calls advanceFrame every 800 ms while the
 * view is attached to a window. advanceFrame bumps frameIndex and requests a redraw, and onDraw
 * picks each dot's paint from that index. The scheduler is started in onAttachedToWindow and shut
 * down in onDetachedFromWindow.
 */
package com.tuya.smart.migration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ThemeManager;

public class DotLoadingView extends View {

    /**
     * Replaced in onAttachedToWindow after a detach, because a shut-down executor rejects new
     * tasks.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private int frameIndex = 0;
    ScheduledFuture tickFuture;
    /**
     * Holds the view only through a weak reference, so the scheduled task does not keep a detached
     * view alive.
     */
    private Runnable tickTask = new TickRunnable(this);

    private Paint dimPaint, midPaint, brightPaint;
    private float dotRadius;
    private float dotSpacing;
    private int centerX, centerY;

    public DotLoadingView(Context context) {
        super(context);
        init();
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dimPaint = createPaint(0x33);
        midPaint = createPaint(0x7F);
        // setAlpha runs after setColor, so only these three alpha levels differ between the
        // paints; the hue is the theme color.
        brightPaint = createPaint(0xFF);
        // dpToPx returns an int, so the halving is integer division: at density 3, 7dp is 21px and
        // the radius is 10.
        dotRadius = dpToPx(getContext(), 7) / 2;
        // Centre-to-centre distance of neighbouring dots; at density 3 this is 21 + 10 = 31px.
        dotSpacing = dpToPx(getContext(), 7) + dotRadius;
    }

    private Paint createPaint(int alpha) {
        Paint p = new Paint();
        p.setColor(Color.parseColor("#3899FD"));
        p.setColor(ThemeManager.ThemeColors.getThemeColor());
        p.setAntiAlias(true);
        p.setAlpha(alpha);
        return p;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Dots are centred on the measured size, so centerX and centerY stay 0 until the first
        // layout.
        centerX = w / 2;
        centerY = h / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bright dot is frameIndex % 3, the mid dot is the one before it and the dim dot the
        // one after it; for frameIndex 1, dot 1 is bright, dot 0 mid and dot 2 dim.
        int mid = (frameIndex + 2) % 3;
        int last = (frameIndex + 1) % 3;
        for (int i = 0; i < 3; i++) {
            Paint p = (i == last) ? dimPaint : (i == mid ? midPaint : brightPaint);
            if (i == 0)
                canvas.drawCircle(centerX - dotSpacing, centerY, dotRadius, p);
            else if (i == 1)
                canvas.drawCircle(centerX, centerY, dotRadius, p);
            else
                canvas.drawCircle(centerX + dotSpacing, centerY, dotRadius, p);
        }
    }

    public void advanceFrame() {
        frameIndex++;
        // postInvalidate is used because this runs on the scheduler thread, not the UI thread.
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // First tick after 500 ms, then every 800 ms.
        tickFuture = executor.scheduleAtFixedRate(tickTask, 500, 800, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tickFuture != null) {
            tickFuture.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }

    }

    public static class TickRunnable implements Runnable {
        private WeakReference<DotLoadingView> viewRef;

        public TickRunnable(DotLoadingView view) {
            viewRef = new WeakReference<DotLoadingView>(view);
        }

        @Override
        public void run() {
            DotLoadingView dot = viewRef.get();
            if (dot != null) {
                dot.advanceFrame();
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 7dp at density 2.625 gives 18.375 + 0.5, truncated to 18.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
