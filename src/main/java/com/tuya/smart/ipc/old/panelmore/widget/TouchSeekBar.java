/*
 * Draws a horizontal slider and turns touches into a progress percentage from 0 to 100. The
 * constructor reads the thumb radius, line heights, colour resource ids and min/max bounds from
 * XML attributes. onTouchEvent maps the touch x through calculateProgress and stores it with
 * setProgress, which schedules a redraw. draw then places the thumb with getCx, the inverse
 * mapping. The track is inset by one radius at each end so the circle stays inside the view.
 */
package com.tuya.smart.ipc.old.panelmore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.android.common.utils.L;

import unnamed.R;

public class TouchSeekBar extends View {

    /**
     * Thumb radius in pixels. It is also the track inset at each end and the width of the edge
     * zones that snap to min or max.
     */
    private int pointRadius = 30;
    /**
     * The colour fields hold resource ids, not colour values; draw resolves each one through
     * getResources().getColor on every pass.
     */
    private int pointColor = R.color.white;
    private int pointStrokeColor = R.color.text_colorA2;

    private Paint pointPaint;

    private Paint backgroundPaint;
    private int backgroundLineHeight = 2;
    private int backgroundLineColor = R.color.blue_158;

    private Paint progressPaint;
    private int progressLineHeight = 2;
    private int progressLineColor = R.color.text_colorA2;

    /**
     * setProgress keeps progress within 0..100. progressMin and progressMax are used only when a
     * touch lands in an edge zone, and they pass through the same clamp.
     */
    private int progress = 0;
    private int progressMin = 0;
    private int progressMax = 100;

    private OnProgressChangedListener onProgressChangedListener;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours are read with getResourceId, sizes and bounds as values, and the second argument is
     * used when the attribute is not set.
     */
    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //get attrs value
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TuyaSeekBar);
        pointRadius = arr.getDimensionPixelSize(R.styleable.TuyaSeekBar_pointRadius, 30);
        pointColor = arr.getResourceId(R.styleable.TuyaSeekBar_pointColor, R.color.white);
        backgroundLineHeight = arr.getDimensionPixelSize(R.styleable.TuyaSeekBar_bglineHeight, 2);
        backgroundLineColor = arr.getResourceId(R.styleable.TuyaSeekBar_bglineClor, R.color.text_colorA2);
        progressLineColor = arr.getResourceId(R.styleable.TuyaSeekBar_progressLineColor, R.color.blue_158);
        progressLineHeight = arr.getDimensionPixelSize(R.styleable.TuyaSeekBar_progressLineHeight, 2);
        progressMin = arr.getInt(R.styleable.TuyaSeekBar_progressMin, 0);
        progressMax = arr.getInt(R.styleable.TuyaSeekBar_progressMax, 100);
        pointStrokeColor = arr.getResourceId(R.styleable.TuyaSeekBar_pointStrokeColor, R.color.text_colorA2);
        arr.recycle();
    }

    /**
     * Non-positive radii fail at once. The width check needs a laid-out view, so at width 0 the
     * check is posted to run later, and a failure then is thrown from the Runnable rather than to
     * this caller. With width 100, radius 50 passes (100 is not over 100) and radius 51 fails.
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must >0");
        }
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * 2 > getWidth())
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * 2 > getWidth())
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            pointRadius = radius;
        }
    }

    public void setPointColor(int color) {
        this.pointColor = color;
    }

    /**
     * Clamps to 0..100, so 130 becomes 100 and -5 becomes 0, then invalidate schedules draw. The
     * listener is not called from here.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener l) {
        onProgressChangedListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches within one radius of either edge snap to min or max for every action. The
        // listener is only notified on ACTION_UP.
        if (event.getX() < pointRadius) {
            setProgress(progressMin);
            if (event.getAction() == MotionEvent.ACTION_UP && onProgressChangedListener != null)
                onProgressChangedListener.onProgressChanged(this, progress);
        } else if (event.getX() > getWidth() - pointRadius) {
            setProgress(progressMax);
            if (event.getAction() == MotionEvent.ACTION_UP && onProgressChangedListener != null)
                onProgressChangedListener.onProgressChanged(this, progress);
        } else {
            // Between the edge zones, DOWN and MOVE recompute progress from x. UP reports the
            // value left by the last MOVE without reading its own x.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setProgress(calculateProgress(event.getX()));
                    L.d("TouchSeekBar", "ACTION_DOWN -------- " + progress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setProgress(calculateProgress(event.getX()));
                    L.d("TouchSeekBar", "ACTION_MOVE -------- " + progress);
                    break;
                case MotionEvent.ACTION_UP:
                    L.d("TouchSeekBar", "ACTION_UP -------- " + progress);
                    if (onProgressChangedListener != null)
                        onProgressChangedListener.onProgressChanged(this, progress);
                    break;
                default:
                    break;
            }
        }
        // Returning true for every event claims the gesture, so the MOVE and UP events that follow
        // DOWN keep arriving here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The progress line runs from 0 to the thumb centre and the background line from there to the
     * right edge. The thumb is drawn last so it covers the join.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //progress line
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(progressLineHeight);
        progressPaint.setColor(getResources().getColor(progressLineColor));
        canvas.drawLine(0, getHeight() / 2.0F, getCx(), getHeight() / 2.0F, progressPaint);
        //seekbar bg
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(backgroundLineHeight);
        backgroundPaint.setColor(getResources().getColor(backgroundLineColor));
        canvas.drawLine(getCx(), getHeight() / 2.0F, getWidth(), getHeight() / 2.0F, backgroundPaint);
        //thumb point
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2.0F, pointRadius, pointPaint);
        // The same paint is switched to a 1px stroke so the second circle outlines the filled disc
        // in the stroke colour.
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2.0F, pointRadius, pointPaint);
    }

    /**
     * Track length is width minus two radii; it is scaled by progress and shifted by one radius.
     * Width 260, radius 30 and progress 25 give 200 / 100 * 25 + 30 = 80. A view narrower than two
     * radii throws here, including during draw.
     */
    private float getCx() {
        float cx = getWidth() - pointRadius * 2;
        if (cx < 0) {
            throw new IllegalArgumentException("TouchProgressView's width must >= 2*pointRadius");
        }
        return cx / 100 * progress + pointRadius;
    }

    /**
     * Inverse of getCx, truncated to int: width 260, radius 30 and x 130 give (130 - 30) / 200 =
     * 0.5, so 50. onTouchEvent only calls it for x between the edge zones, which keeps the result
     * within 0..100.
     */
    private int calculateProgress(float eventX) {
        float percent = (eventX - pointRadius) / (getWidth() - pointRadius * 2);
        L.d("TouchSeekBar", "calculProgress " + percent);
        return (int) (percent * 100);
    }

    /**
     * Receives this view and the progress held when the finger lifts.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(View v, int progress);
    }
}
