package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A layer over the laser map: the robot's path (one colour, or a colour per kind of move), the
 * planned path, the robot itself and its dock, all given in map coordinates and drawn where the
 * map stands on the view.
 */
public class LaserLayerView extends View implements LaserMapStateListener {

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint planPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();
    private PointF origin = new PointF();
    private List<LaserPoint> path = new ArrayList<>();
    private Map<String, Object> pathTypes;
    private List<PointF> planPath = new ArrayList<>();
    private PointF current;
    private PointF pile;
    private Bitmap currentIcon;
    private Bitmap pileIcon;
    private CurrentPointListener currentPointListener;
    private String mapId;

    public LaserLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(2);
        pathPaint.setColor(Color.WHITE);
        planPaint.setStyle(Paint.Style.STROKE);
        planPaint.setStrokeWidth(2);
        planPaint.setColor(Color.GREEN);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setCurrentPointListener(CurrentPointListener listener) {
        currentPointListener = listener;
    }

    public void setPathWidth(float width) {
        pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPathColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            pathPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void setPlanPathWidth(float width) {
        planPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPlanPathColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            planPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void setPathList(List<LaserPoint> list) {
        path = list == null ? new ArrayList<>() : list;
        pathTypes = null;
        invalidate();
    }

    /** A path whose points are coloured by their type: "dataColors" maps a type to a colour. */
    @SuppressWarnings("unchecked")
    public void setPathWithType(List<LaserPoint> list, HashMap map) {
        path = list == null ? new ArrayList<>() : list;
        pathTypes = map == null ? null : (Map<String, Object>) map.get("dataColors");
        invalidate();
    }

    public void setPlanPathList(List<PointF> list) {
        planPath = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    public void setCurrentPoint(PointF point) {
        current = point == null ? null : new PointF(point.x, point.y);
        notifyCurrent();
        invalidate();
    }

    /** The robot at the "x" and "y" of the map. */
    public void setCurrentPoint(HashMap hashMap) {
        setCurrentPoint(pointOf(hashMap));
    }

    public void setCurrentPointIcon(Bitmap icon) {
        currentIcon = icon;
        invalidate();
    }

    public void setPileIcon(Bitmap icon) {
        pileIcon = icon;
        invalidate();
    }

    public void setPilePosition(HashMap<String, Object> position) {
        pile = pointOf(position);
        invalidate();
    }

    private static PointF pointOf(Map map) {
        if (map == null || !(map.get("x") instanceof Number) || !(map.get("y") instanceof Number)) {
            return null;
        }
        return new PointF(((Number) map.get("x")).floatValue(), ((Number) map.get("y")).floatValue());
    }

    /** Where a map point stands on the view. */
    public PointF toView(PointF point) {
        float[] xy = {point.x + origin.x, point.y + origin.y};
        matrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    private void notifyCurrent() {
        if (currentPointListener != null && current != null) {
            currentPointListener.onCurrentPointChanged(toView(current));
        }
    }

    @Override
    public void onMatrixChanged(Matrix baseMatrix, Matrix straightMatrix) {
        matrix = new Matrix(baseMatrix);
        notifyCurrent();
        invalidate();
    }

    @Override
    public void onOriginPointChanged(PointF origin) {
        this.origin = origin;
        notifyCurrent();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas, planPath, planPaint);
        if (pathTypes == null) {
            drawLine(canvas, new ArrayList<>(path), pathPaint);
        } else {
            Paint typed = new Paint(pathPaint);
            for (int i = 1; i < path.size(); i++) {
                Object color = pathTypes.get(String.valueOf(path.get(i).getType()));
                typed.setColor(color instanceof String ? Color.parseColor((String) color) : pathPaint.getColor());
                PointF a = toView(path.get(i - 1));
                PointF b = toView(path.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, typed);
            }
        }
        drawIcon(canvas, pileIcon, pile);
        drawIcon(canvas, currentIcon, current);
    }

    private void drawLine(Canvas canvas, List<? extends PointF> points, Paint paint) {
        if (points.size() < 2) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toView(points.get(i));
            if (i == 0) {
                line.moveTo(p.x, p.y);
            } else {
                line.lineTo(p.x, p.y);
            }
        }
        canvas.drawPath(line, paint);
    }

    private void drawIcon(Canvas canvas, Bitmap icon, PointF point) {
        if (icon != null && point != null) {
            PointF p = toView(point);
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        }
    }
}
