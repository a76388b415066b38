package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rectangle over a snapshot, in hundredths of the view's width and height, that a finger drags
 * about; where it is let go is reported to the callback.
 */
public class ScreenNapShotView extends View {

    /** Hears where the rectangle stands once it is let go. */
    public interface IScreenNapShotCallback {
        void onActionUp(int left, int top, int right, int bottom);
    }

    private final Paint paint = new Paint();
    private int left;
    private int top;
    private int right = 100;
    private int bottom = 100;
    private float lastX;
    private float lastY;
    private IScreenNapShotCallback callback;

    public ScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x28));
    }

    public void setCallback(IScreenNapShotCallback callback) {
        this.callback = callback;
    }

    public void setRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getWidth() * left / 100f, getHeight() * top / 100f, getWidth() * right / 100f,
                getHeight() * bottom / 100f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getWidth() > 0 && getHeight() > 0) {
            int dx = Math.round((event.getX() - lastX) * 100 / getWidth());
            int dy = Math.round((event.getY() - lastY) * 100 / getHeight());
            dx = Math.max(-left, Math.min(100 - right, dx));
            dy = Math.max(-top, Math.min(100 - bottom, dy));
            setRect(left + dx, top + dy, right + dx, bottom + dy);
        } else if (event.getAction() == MotionEvent.ACTION_UP && callback != null) {
            callback.onActionUp(left, top, right, bottom);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
