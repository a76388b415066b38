/*
 * Builds the global map layer as one Path of filled squares, one per point, and draws that path
 * through the view's display matrix. setPoints and refresh rebuild the path, while draw only
 * transforms a copy of it, so the stored geometry stays in untransformed pixel space. The first
 * draw that passes the initialisation check fires the init listener.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Layer;

public class VisionGlobalLayer extends Layer {
    public interface MapInitListener {
        void onMapInit();
    }

    private Path path;
    private Paint paint;
    /**
     * Set to null after its first call, so the init callback fires at most once per layer.
     */
    private MapInitListener initListener;
    private List<PointInfo> pointInfos;

    public VisionGlobalLayer(MapInitListener listener) {
        path = new Path();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);//转角为圆弧
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        // Stroke width is the manager's scale treated as dp and converted to pixels, and setPoints
        // reads it again each time.
        paint.setStrokeWidth(PixelUtil.toPixelFromDIP(SweeperMapStateManager.getInstance().getScale()));
        pointInfos = new ArrayList<>();
        this.initListener = listener;
    }

    public void setPoints(List<PointInfo> points) {
        // The list is kept by reference, so a later refresh rebuilds from whatever the caller's
        // list holds at that moment.
        this.pointInfos = points;
        updateStrokeWidth();
        rebuildPath();
    }

    private void updateStrokeWidth() {
        paint.setStrokeWidth(PixelUtil.toPixelFromDIP(SweeperMapStateManager.getInstance().getScale()));
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // isInitialized comes from Layer; until it holds, nothing is drawn and the init listener
        // does not fire.
        if (!isInitialized()) {
            L.w("VisionMapView", "Draw GlobalLayer but  not init  so  draw nothing");
            return;
        }

        canvas.save();

        Path drawPath = new Path();//避免修改成员path
        // Writing the transform into a fresh Path keeps the stored path unchanged, so repeated
        // draws never compound the matrix.
        path.transform(matrix, drawPath);
        canvas.drawPath(drawPath, paint);

        canvas.restore();

        if (initListener != null) {
            initListener.onMapInit();
            initListener = null;
        }
    }

    @Override
    public void refresh() {
        rebuildPath();
    }

    private void rebuildPath() {
        // The path is reset first, so an empty list or an uninitialised layer leaves an empty path
        // rather than stale squares.
        path.reset();

        if (CollectionUtils.isEmpty(pointInfos)) {
            return;
        }

        if (!isInitialized()) {
            return;
        }

        long startTime = System.currentTimeMillis();
        for (int i = 0; i < pointInfos.size(); i++) {
            Path rectPath = new Path();

            PointInfo pointInfo = pointInfos.get(i);

            if (i == 0) {
                // Only the first point's colour is used for the whole layer, and Color.parseColor
                // throws IllegalArgumentException on a string it cannot parse.
                paint.setColor(Color.parseColor(pointInfo.getColor().trim()));
            }

            // Each point becomes a square of side radius centred on point times radius: with
            // radius 10, point (2, 3) spans (15, 25) to (25, 35).
            rectPath.moveTo(pointInfo.getX() * radius - radius / 2, pointInfo.getY() * radius - radius / 2);
            rectPath.lineTo(pointInfo.getX() * radius + radius / 2, pointInfo.getY() * radius - radius / 2);
            rectPath.lineTo(pointInfo.getX() * radius + radius / 2, pointInfo.getY() * radius + radius / 2);
            rectPath.lineTo(pointInfo.getX() * radius - radius / 2, pointInfo.getY() * radius + radius / 2);
            rectPath.close();

            path.addPath(rectPath);
        }
        long endTime = System.currentTimeMillis();
        L.d("VisionMapView", "Draw GlobalLayer size =" + pointInfos.size() + " Time=" + (endTime - startTime));
    }
}
