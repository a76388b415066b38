/*
 * Overlay image view over a sweeper map that draws merged-area bitmaps and, in split mode, a
 * dashed preview line with endpoint markers plus the committed split line, all mapped into the
 * current base matrix. Touches pass only in map states 5 or 6, and only for suitable split types
 * and once an area is selected; taps select areas, notify listeners or send a React Native event,
 * while drags move a split endpoint. It registers with the shared SweeperMapStateManager as
 * observer, state listener, split view and type-6 data provider, and drops those entries on
 * detach. Most geometry lives in MapSplitController, whose endpoint and matrix fields this view
 * reads and writes directly. onMatrixChanged supplies baseMatrix, which both drawing and hit tests
 * rely on.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.bean.MapTypeAreaBean;
import com.tuya.reactnativesweeper.bean.MergeInfoBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtils;
import unnamed.MapAreaPicker;
import unnamed.DensityUtils;
import unnamed.MapPointTransformer;
import unnamed.MapSplitController;

/**
 * 新拆分的控制view
 */

public class MapSplitView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener, LaserMapStateListener, MatrixView, ScaleLayout.ActionListener, IMapSplitView, ISweeperDataObserver, ISweeperMapSplitView, ISweeperMapUpdateListener, ISweeperTypeData {

    /**
     * White, 1dp, dashed stroke for the preview line; setColor and setMapSplitColor recolor it.
     */
    private Paint dashPaint;
    private Paint fillPaint;

    private boolean splitEnabled = true;

    /**
     * Null until setMapId; updateSplitType, getMapPointsData, getTypeAreaData and setMapSplitColor
     * call equals on it, so they expect setMapId to have run first.
     */
    private String mapId;
    /**
     * Collects every translate and scale step from postTranslate and postScale; getMapMatrix
     * exposes it, and nothing in this class draws with it.
     */
    private Matrix mapMatrix = new Matrix();
    /**
     * Cached split mode that drives touch handling; onDraw instead asks the manager on each frame
     * through getCurrentType, so the two can differ.
     */
    private MapSplitEnum splitType;

    /**
     * Copy-on-write, so onAreaTouched can iterate while listeners are added;
     * addSelectCleanListener rejects duplicates.
     */
    private CopyOnWriteArrayList<ISweeperSelectCleanListener> selectCleanListeners = new CopyOnWriteArrayList<>();
    private MapSplitController splitController;
    /**
     * Cleared once a move passes 10px on an axis; while false, ACTION_UP skips onAreaTouched. Only
     * a finished endpoint drag in ACTION_UP sets it back to true.
     */
    private boolean tapEnabled = true;
    private Paint selectPaint;
    /**
     * dragPoint is the same PointF object as the controller's splitStart or splitEnd, so writing
     * its x/y moves that endpoint in place; otherPoint is the fixed end.
     */
    private PointF dragPoint, otherPoint;
    private Context mContext;

    /**
     * React view tag used as the event target in sendClickSplitAreaEvent; 0 until
     * setViewManagerId.
     */
    private int viewManagerId = 0;

    /**
     * Whether an area is selected; it gates touch handling and split drawing and is reported to
     * areaSelectListener.
     */
    private boolean selected = false;
    /**
     * States 5 and 6 are the only ones this view acts on; refreshed on every touch and in
     * onStateChanged.
     */
    private int mapState;
    /**
     * Map-to-view matrix set by onMatrixChanged; null until then.
     */
    private Matrix baseMatrix;
    private OnMapAreaSelectListener areaSelectListener;

    /**
     * Replaced with a new Path on every drawSplitPreview call.
     */
    private Path path;

    public MapSplitView(Context context) {
        this(context, null);
    }

    public MapSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here; initPaints also registers with the manager and builds
     * the controller.
     */
    public MapSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaints();
    }

    private void initPaints() {
        path = new Path();
        dashPaint = new Paint();
        // 1dp in pixels, so on a density-3 screen strokes are 3px wide.
        strokeWidth = DensityUtils.dp2px(getContext(), 1.0F);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.parseColor("#FFFFFF"));

        // 绘制虚线
        PathEffect pathEffect = new DashPathEffect(new float[]{20, 10, 20, 10}, 0);
        // The pattern gives 20px dashes with 10px gaps, starting at phase 0.
        dashPaint.setPathEffect(pathEffect);

        selectPaint = new Paint();
        selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Twice the dash width, e.g. 2dp, used for the committed line and endpoint circles.
        selectPaint.setStrokeWidth(strokeWidth * 2);
        selectPaint.setColor(Color.parseColor("#FFFFFF"));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        // mapId is still null here, so these reads use a null id. They stay that way until
        // setMapId runs and later state callbacks overwrite them. Dropped again on detach.
        SweeperMapStateManager.getInstance().addDataObserver(this);
        SweeperMapStateManager.getInstance().addStateListener(this);
        splitType = MapSplitEnum.to(SweeperMapStateManager.getInstance().getMapSplitType(mapId));

        // The controller gets this view as its callback target and as map update listener;
        // updateMapBitmap stores what it sends as overlayBitmap.
        splitController = new MapSplitController(mContext, this);
        splitController.setMapUpdateListener(this);

        mapState = SweeperMapStateManager.getInstance().getMapState(mapId);
    }

    /**
     * This 10f initializer runs before the constructor body, so initPaints replaces it with 1dp
     * before anything is drawn.
     */
    private float strokeWidth = 10.0f;

    /**
     * View-space line endpoints moved by postTranslate, postScale and animateMatrix; during an
     * endpoint drag startX/startY hold the fixed end that ACTION_UP passes to updateSplitLine.
     */
    private float startX, startY;
    private float endX, endY;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().addDataObserver(this);
        SweeperMapStateManager.getInstance().addStateListener(this);
        SweeperMapStateManager.getInstance().addSplitView(this);
        if (mapId != null) {
            SweeperMapStateManager.getInstance().putTypeData(mapId, 6, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The manager outlives the screen; a closed map must not keep this view and its context.
        SweeperMapStateManager.getInstance().removeDataObserver(this);
        SweeperMapStateManager.getInstance().removeStateListener(this);
        SweeperMapStateManager.getInstance().removeSplitView(this);
        if (mapId != null) {
            SweeperMapStateManager.getInstance().removeTypeData(mapId, 6);
        }
    }

    /**
     * Makes this view the layout's action listener, so its callbacks reach this class.
     */
    public void setParentView(ScaleLayout scaleLayout) {
        scaleLayout.setActionListener(this);
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * The controller gets the id before this view is registered as type-6 data provider under it.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
        this.splitController.setMapId(mapId);
        SweeperMapStateManager.getInstance().putTypeData(mapId, 6, this);
    }

    public void setMapBitmap(Bitmap bitmap) {
        splitController.setMapBitmap(bitmap);
    }

    /**
     * 增加选区 回调
     */
    public void addSelectCleanListener(ISweeperSelectCleanListener selectCleanListener) {
        if (!selectCleanListeners.contains(selectCleanListener)) {
            selectCleanListeners.add(selectCleanListener);
        }
    }

    /**
     * Set by updateMapBitmap and drawn with baseMatrix under every other layer.
     */
    private Bitmap overlayBitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (overlayBitmap != null && baseMatrix != null) {
            canvas.drawBitmap(overlayBitmap, this.baseMatrix, null);
        }

        if (getCurrentType() == MapSplitEnum.MERGE || mapState == 6) {
            // 已分割区域
            drawMergedAreas(canvas);
        } else if (getCurrentType() == MapSplitEnum.SPLIT && selected) {
            drawMergedAreas(canvas);
            // 当前绘制的虚线
            drawSplitPreview(canvas);
            // 实际分割线
            drawSplitLine(canvas);
        }
    }

    /**
     * Draws each visible merge bitmap centered on its location. A location saved with its own
     * matrix is mapped back through that matrix's inverse into map space, then forward through
     * baseMatrix. Example: saved scale 2 with location (100,60) gives (50,30); baseMatrix scale 3
     * gives (150,90); a 40x20 bitmap is then drawn from (130,80).
     */
    private void drawMergedAreas(Canvas canvas) {
        if (splitController.getMergeInfoList() == null || splitController.getMergeInfoList().size() == 0) {
            return;
        }
        for (MergeInfoBean bean : splitController.getMergeInfoList()) {
            if (bean == null || !bean.isShowing() || bean.getBitmap() == null || bean.getLocation() == null) {
                continue;
            }
            PointF point = bean.getLocation();
            float[] dst = new float[2];
            dst[0] = point.x;
            dst[1] = point.y;
            Matrix matrix = bean.getMatrix();
            if (matrix != null) {
                // 当固定某个缩放值后，已分割的区域需要反向投影到 最新的矩阵中
                Matrix invertMatrix = new Matrix();
                matrix.invert(invertMatrix);
                invertMatrix.mapPoints(dst);
                // 映射到最新矩阵
                baseMatrix.mapPoints(dst);
            }
            // Width and height are halved in integer math before the float subtraction, so a 41px
            // width moves the left edge by 20.
            float startX = dst[0] - bean.getBitmap().getWidth() / 2;
            float startY = dst[1] - bean.getBitmap().getHeight() / 2;
            canvas.drawBitmap(bean.getBitmap(), startX, startY, null);
        }
    }

    /**
     * Uses only the first and last controller split points, converting them from pathMatrix space
     * to view space, and draws one straight line; fewer than two points draws nothing.
     */
    private void drawSplitLine(Canvas canvas) {
        if (splitController.getSplitPoints() == null || splitController.getSplitPoints().size() < 2) {
            return;
        }
        PointF start = MapPointTransformer.getInstance().transform((PointF) splitController.getSplitPoints().get(0), splitController.pathMatrix, baseMatrix);
        PointF end = MapPointTransformer.getInstance().transform(
                (PointF) splitController.getSplitPoints().get(splitController.getSplitPoints().size() - 1), splitController.pathMatrix, baseMatrix
        );
        Path tempPath = new Path();
        tempPath.moveTo(start.x, start.y);
        tempPath.lineTo(end.x, end.y);
        canvas.drawPath(tempPath, selectPaint);
    }

    private void drawPointMarker(Canvas canvas, PointF point) {
        // Fixed 20px radius that does not change with zoom.
        canvas.drawCircle(point.x, point.y, 20, selectPaint);
    }

    // 记录上一次 的缩放因子
    private float preScale = 1.0f;

    /**
     * Captures the current endpoints, then on each frame maps that snapshot through the animator's
     * matrix, which runs from an identity start to nextMatrix, so frames do not compound. At the
     * end preScale returns to 1, so the next postScale step starts from a ratio of 1.
     */
    public void animateMatrix(Matrix nextMatrix) {
        // Copies are needed because every frame overwrites the fields themselves.
        final float tempStartX = startX, tempStartY = startY, tempEndX = endX, tempEndY = endY;
        final Matrix preMatrix = new Matrix();
        MatrixAnimator matrixAnimator = new MatrixAnimator(preMatrix, nextMatrix);
        matrixAnimator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float[] dst = new float[4];
                dst[0] = tempStartX;
                dst[1] = tempStartY;
                dst[2] = tempEndX;
                dst[3] = tempEndY;
                L.i("MapSplitView", "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(dst);
                startX = dst[0];
                startY = dst[1];
                endX = dst[2];
                endY = dst[3];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1.0f;
            }
        });
        matrixAnimator.start();
    }

    /**
     * Reads the manager on every call rather than the cached splitType.
     */
    private MapSplitEnum getCurrentType() {
        return MapSplitEnum.to(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
    }

    /**
     * Endpoints are stored in splitMatrix space and converted to view space through baseMatrix; if
     * any of the three is null, nothing is drawn, but path is still replaced.
     */
    private void drawSplitPreview(Canvas canvas) {
        this.path = new Path();
        if (splitController.splitStart == null || splitController.splitEnd == null || splitController.splitMatrix == null) {
            return;
        }
        PointF start = MapPointTransformer.getInstance().transform(splitController.splitStart, splitController.splitMatrix, baseMatrix);
        PointF end = MapPointTransformer.getInstance().transform(splitController.splitEnd, splitController.splitMatrix, baseMatrix);
        this.path.moveTo(start.x, start.y);
        this.path.lineTo(end.x, end.y);
        drawPointMarker(canvas, start);
        drawPointMarker(canvas, end);
        canvas.drawPath(this.path, dashPaint);
    }

    /**
     * Changes only the dashed preview color; setMapSplitColor changes the select paint as well.
     */
    public void setColor(String colorStr) {
        dashPaint.setColor(Color.parseColor(colorStr));
    }

    /**
     * 多指按下/抬起事件不分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Single-pointer events still pass; onTouchEvent also drops any event carrying two or more
        // pointers.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Re-read on every event, since the state can change between callbacks.
        mapState = SweeperMapStateManager.getInstance().getMapState(mapId);
        if (mapState != 5 && mapState != 6) {
            // 区域编辑模式 才处理
            return false;
        }
        if (mapState == 5 && (splitType == MapSplitEnum.NORMAL || splitType == MapSplitEnum.REST)) {
            // 正常的 地图、休息区 不处理
            return false;
        }
        if (mapState == 6 && !SweeperMapStateManager.getInstance().isEditMode(mapId)) {
            // 不是编辑模式 不处理
            return false;
        }
        // 多点操作 不处理
        if (event.getPointerCount() >= 2) {
            return false;
        }

        // ACTION_UP is reached only after this check, so the first selection must come through
        // onSingleClick.
        if (!selected) {
            return false;
        }

        switch (event.getActionMasked()) {
            // In SPLIT mode a touch within 30 of either endpoint grabs it; any other touch returns
            // false.
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                if (selected && splitType == MapSplitEnum.SPLIT) {
                    PointF tempPoint = new PointF(startX, startY);
                    dragPoint = null;
                    otherPoint = null;
                    // The stored start lives in splitMatrix space, so it is converted to view
                    // space before the distance test.
                    PointF startOnView = MapPointTransformer.getInstance().transform(splitController.splitStart, splitController.splitMatrix, baseMatrix);
                    if (MapPointTransformer.getInstance().distance(
                            tempPoint,
                            startOnView
                    ) < 30) {
                        // The grabbed end becomes the touch point, the other end is converted to
                        // view space, and splitMatrix becomes a copy of baseMatrix, so both stored
                        // points now share the current view space. startX/startY then hold the
                        // fixed end.
                        splitController.splitStart = tempPoint;
                        splitController.splitEnd = MapPointTransformer.getInstance().transform(splitController.splitEnd, splitController.splitMatrix, baseMatrix);
                        splitController.splitMatrix = new Matrix(baseMatrix);
                        dragPoint = splitController.splitStart;
                        otherPoint = splitController.splitEnd;
                        startX = otherPoint.x;
                        startY = otherPoint.y;
                    } else {
                        PointF endOnView = MapPointTransformer.getInstance().transform(splitController.splitEnd, splitController.splitMatrix, baseMatrix);
                        if (MapPointTransformer.getInstance().distance(tempPoint, endOnView) < 30) {
                            splitController.splitEnd = tempPoint;
                            splitController.splitStart = MapPointTransformer.getInstance().transform(splitController.splitStart, splitController.splitMatrix, baseMatrix);
                            splitController.splitMatrix = new Matrix(baseMatrix);
                            dragPoint = splitController.splitEnd;
                            otherPoint = splitController.splitStart;
                            startX = otherPoint.x;
                            startY = otherPoint.y;
                        } else {
                            // Returning false on ACTION_DOWN means Android sends this view no
                            // further events of the gesture.
                            return false;
                        }
                    }
                }
                // With MERGE type or state 6 the gesture is refused here, so those modes get taps
                // only through onSingleClick.
                if (splitType == MapSplitEnum.MERGE || mapState == 6) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving dragPoint moves the controller endpoint live; committed split points are
                // cleared as soon as the drag starts.
                if (selected && splitType == MapSplitEnum.SPLIT) {
                    endX = event.getX();
                    endY = event.getY();
                    if (dragPoint != null) {
                        // 获取到 另一个点， 清除 绘制 路线
                        if (!CollectionUtils.isEmpty(splitController.getSplitPoints())) {
                            splitController.clearSplitPoints();
                        }
                        dragPoint.x = endX;
                        dragPoint.y = endY;
                    }
                    // dragPoint has already moved at this point. A change under 5px on both axes
                    // only skips the redraw. For example, dx 3 and dy 4 returns here, and
                    // tapEnabled stays as it was.
                    if (Math.abs(startX - endX) < 5 && Math.abs(startY - endY) < 5) {
                        L.w("MapSplitView", "ACTION_MOVE  too nearly--- so reset NONE");
                        return true;
                    } else if (Math.abs(startX - endX) > 10 || Math.abs(startY - endY) > 10) {
                        tapEnabled = false;
                    }
                }
                invalidate();
                if (splitType == MapSplitEnum.MERGE || mapState == 6) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tap check runs first, so a gesture that moved over 10px does not select an
                // area.
                endX = event.getX();
                endY = event.getY();
                if (tapEnabled) {
                    onAreaTouched(new PointF(endX, endY));
                }
                invalidate();

                // 处理 落笔松开手之后 的控制单元
                if (selected && splitType == MapSplitEnum.SPLIT && otherPoint != null && dragPoint != null) {
                    dragPoint.x = endX;
                    dragPoint.y = endY;
                    splitController.updateSplitLine(startX, startY, dragPoint.x, dragPoint.y);
                    dragPoint = null;
                    otherPoint = null;
                    tapEnabled = true;
                }
                break;
        }
        return true;
    }

    /**
     * Branches on state and cached type. In state 5, other than CLICK, the controller selects the
     * area, and a hit on a colored pixel (not -1) clears old split points and, for SPLIT, starts a
     * new line. In state 6 the room id found from the pixel color goes to listeners and the
     * selection set is toggled. In state 5 with CLICK a React event is sent. The selection
     * listener is told in every case.
     */
    private void onAreaTouched(PointF pointF) {
        if (mapState == 5 && splitType != MapSplitEnum.CLICK) {
            selected = splitController.selectArea(pointF, splitType, baseMatrix);
            if (splitController.getAreaColor(pointF) != -1) {
                if (!CollectionUtils.isEmpty(splitController.getSplitPoints())) {
                    splitController.clearSplitPoints();
                }

                if (splitType == MapSplitEnum.SPLIT) {
                    splitController.initSplitLine();
                }
                splitController.updateState(5);
            }
        } else if (mapState == 6) {
            Pair pair = MapAreaPicker.findArea(
                    splitController.getAreaColor(pointF),
                    SweeperMapStateManager.getInstance().getRoomColors()
            );
            if (pair != null) {
                for (ISweeperSelectCleanListener listener : selectCleanListeners) {
                    listener.onSelectCleaned((String) pair.first);
                }
            }
            // selectedAreas is reached through the class name, so it is static and shared by every
            // controller; selected stays true while the set count stays above 0.
            selected = splitController.updateSelectedAreas(MapSplitController.selectedAreas, pointF, baseMatrix) > 0;
            splitController.updateState(6);

        } else if (mapState == 5 && splitType == MapSplitEnum.CLICK) {
            Pair pair = MapAreaPicker.findArea(splitController.getAreaColor(pointF), SweeperMapStateManager.getInstance().getRoomColors());
            if (pair != null) {
                sendClickSplitAreaEvent((String) pair.first);
            }
        }

        if (areaSelectListener != null) {
            areaSelectListener.onSelectionChanged(selected);
        }
    }

    /**
     * Ignores other maps. NORMAL clears endpoints and selection; every matching call sets
     * controller state 5 and schedules a redraw that is safe from any thread.
     */
    @Override
    public void updateSplitType(String id, int type) {
        if (!mapId.equals(id)) {
            return;
        }
        splitType = MapSplitEnum.to(type);
        if (splitType == MapSplitEnum.NORMAL) {
            resetState();
        }
        splitController.updateState(5);
        postInvalidate();
    }

    public void setPreScale(float preScale) {
        this.preScale = preScale;
    }

    /**
     * Split data from the controller for a matching id, otherwise null.
     */
    @Override
    public MapSplitData getMapPointsData(String id) {
        if (!mapId.equals(id)) {
            return null;
        }
        return splitController.getSplitData();
    }

    /**
     * Returns the field itself, so changes made by a caller affect this view.
     */
    public Matrix getMapMatrix() {
        return mapMatrix;
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    /**
     * Only stores the endpoints; refresh is needed to redraw them.
     */
    @Override
    public void setSplitPoints(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Ignores other maps. Outside state 6, an existing selection makes the controller apply state
     * 6; outside state 5, the preview endpoints and their matrix are cleared, so drawSplitPreview
     * draws nothing.
     */
    @Override
    public void onStateChanged(String mapId, int state) {
        if (this.mapId == null || !this.mapId.equals(mapId)) {
            return;
        }
        // The redraw runs later on the UI thread, so it sees the state assigned on the next line.
        postInvalidate();
        mapState = state;
        if (mapState != 6) {
            if (splitController.hasSelectedArea()) {
                splitController.updateState(6);
            }
        }

        if (mapState != 5) {
            splitController.splitStart = null;
            splitController.splitEnd = null;
            splitController.splitMatrix = null;
        }
    }

    /**
     * Zeros the endpoints, deselects, tells the listener and resets the controller.
     */
    private void resetState() {
        startX = 0;
        startY = 0;
        endX = 0;
        endY = 0;
        selected = false;
        if (areaSelectListener != null) {
            areaSelectListener.onSelectionChanged(selected);
        }
        splitController.reset();
    }

    /**
     * Only a ThemedReactContext can send; any other context sends nothing. The payload is {type:
     * 4, data: [{pixel: id, extend: ""}]} sent as "onClickSplitArea" to viewManagerId.
     */
    public void sendClickSplitAreaEvent(String id) {
        if (mContext instanceof ThemedReactContext) {

            WritableMap writableMap = com.facebook.react.bridge.Arguments.createMap();

            WritableMap eventMap = com.facebook.react.bridge.Arguments.createMap();
            eventMap.putString("pixel", id);
            eventMap.putString("extend", "");
            WritableArray data = com.facebook.react.bridge.Arguments.createArray();
            data.pushMap(eventMap);

            writableMap.putInt("type", 4);
            writableMap.putArray("data", data);

            ((ThemedReactContext) mContext).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onClickSplitArea", writableMap);

            L.d("MapSplitView", "sendDialogEventToRN id:" + id);
        }
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    @Override
    public void postTranslate(float dx, float dy) {
        mapMatrix.postTranslate(dx, dy);
        Matrix stepMatrix = new Matrix();
        stepMatrix.postTranslate(dx, dy);
        float[] points = new float[4];
        points[0] = startX;
        points[1] = startY;
        points[2] = endX;
        points[3] = endY;
        stepMatrix.mapPoints(points);
        startX = points[0];
        startY = points[1];
        endX = points[2];
        endY = points[3];
        invalidate();
    }

    @Override
    public void postScale(float scale, PointF pointF) {
        if (path == null) {
            return;
        }
        mapMatrix.postScale(scale / preScale, scale / preScale, pointF.x, pointF.y);
        Matrix stepMatrix = new Matrix();
        stepMatrix.postScale(scale / preScale, scale / preScale, pointF.x, pointF.y);

        float[] points = new float[4];
        points[0] = startX;
        points[1] = startY;
        points[2] = endX;
        points[3] = endY;
        stepMatrix.mapPoints(points);
        startX = points[0];
        startY = points[1];
        endX = points[2];
        endY = points[3];
        preScale = scale;
        invalidate();
    }

    @Override
    public MapTypeAreaBean getTypeAreaData(String mapId, int type) {
        if (type != 6) {
            return null;
        }
        if (!this.mapId.equals(mapId)) {
            return null;
        }
        MapTypeAreaBean bean = new MapTypeAreaBean();
        bean.setType(type);
        List<MapTypeAreaBean.DataBean> list = new ArrayList<>();
        bean.setData(list);
        for (MergeInfoBean mergeInfoBean : splitController.getMergeInfoList()) {
            if (mergeInfoBean.isShowing()) {
                MapTypeAreaBean.DataBean areaBean = new MapTypeAreaBean.DataBean();
                areaBean.setPixel(mergeInfoBean.getId());
                areaBean.setExtend(mergeInfoBean.getExtend());
                list.add(areaBean);
            }
        }
        return bean;
    }

    @Override
    public void onSingleClick(float x, float y) {
        onAreaTouched(new PointF(x, y));
        invalidate();
    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void updateMapBitmap(Bitmap bitmap, int w, int h) {
        this.overlayBitmap = bitmap;
    }

    @Override
    public void onOriginPointChanged(PointF origin) {
        refresh();
    }

    @Override
    public void onMatrixChanged(Matrix baseMatrix, Matrix straightMatrix) {
        this.baseMatrix = baseMatrix;
        splitController.setMatrix(baseMatrix);
        refresh();
    }

    @Override
    public void setMapSplitColor(String mapId, String color) {
        if (!this.mapId.equals(mapId)) {
            return;
        }
        L.d("MapSplitView", "split color:" + color);
        if (dashPaint != null) {
            dashPaint.setColor(Color.parseColor(color));
            selectPaint.setColor(Color.parseColor(color));
            refresh();
        }
    }

    /**
     * Receives selected after each area touch and on every resetState.
     */
    public interface OnMapAreaSelectListener {
        void onSelectionChanged(boolean selected);
    }
}
