package com.tuya.smart.uispecs.component.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue ring: the user touches or drags on the ring to pick a hue; the listener gets the fully
 * saturated colour of that hue when the finger lifts. The centre circle shows a set colour.
 */
public class ColorPicker extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float hue;
    private int centerCircleColor;
    private OnColorSelectedListener listener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Back to the starting state: hue 0 and a clear centre. */
    public void init() {
        hue = 0;
        centerCircleColor = Color.TRANSPARENT;
        invalidate();
    }

    /** @param hue in degrees, 0 to 360 */
    public void setHue(float hue) {
        this.hue = ((hue % 360) + 360) % 360;
        invalidate();
    }

    public void setCenterCircleColor(int color) {
        centerCircleColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private int color() {
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        setHue((float) Math.toDegrees(Math.atan2(dy, dx)));
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorSelected(color());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float width = radius / 5;
        int[] colors = new int[7];
        for (int i = 0; i < 7; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        }
        ringPaint.setShader(new SweepGradient(cx, cy, colors, null));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        float ring = radius - width / 2;
        canvas.drawCircle(cx, cy, ring, ringPaint);
        paint.setColor(centerCircleColor);
        canvas.drawCircle(cx, cy, ring - width, paint);
        double a = Math.toRadians(hue);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx + (float) (ring * Math.cos(a)), cy + (float) (ring * Math.sin(a)), width / 2, paint);
        paint.setColor(color());
        canvas.drawCircle(cx + (float) (ring * Math.cos(a)), cy + (float) (ring * Math.sin(a)), width / 3, paint);
    }
}
