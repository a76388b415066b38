package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;

/**
 * The point on the map the robot is sent to, drawn with the appoint icon JS gave, following the
 * map as it moves.
 */
public class AppointView extends View implements MatrixView {

    private PointF point;
    private float scale = 1f;

    public AppointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the icon at (x, y) on the view. */
    public void show(float x, float y, boolean animate, float scale) {
        point = new PointF(x, y);
        invalidate();
    }

    public void clear() {
        point = null;
        invalidate();
    }

    /** Where the icon stands on the view; none when it is not shown. */
    public PointF getCurrentPoint() {
        return point == null ? null : new PointF(point.x, point.y);
    }

    public void applyMatrix(Matrix matrix) {
        scale = 1f;
        if (point != null) {
            float[] xy = {point.x, point.y};
            matrix.mapPoints(xy);
            point.set(xy[0], xy[1]);
            invalidate();
        }
    }

    @Override
    public void postTranslate(float dx, float dy) {
        if (point != null) {
            point.offset(dx, dy);
            invalidate();
        }
    }

    @Override
    public void postScale(float scale, PointF pivot) {
        if (point != null) {
            float ratio = scale / this.scale;
            point.set(pivot.x + (point.x - pivot.x) * ratio, pivot.y + (point.y - pivot.y) * ratio);
            invalidate();
        }
        this.scale = scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap icon = SweeperMapStateManager.getInstance().getAppointIcon();
        if (point != null && icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
        }
    }
}
