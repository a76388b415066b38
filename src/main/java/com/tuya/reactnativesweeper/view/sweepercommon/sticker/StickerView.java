/*
 * Shows one editable map area as an image view that draws a four-cornered sticker, corner handles
 * and a size label. Touches on the handles or the body delete, resize, drag or rotate it. Every
 * change is applied twice: to the sticker's matrix and, as an incremental delta, to its stored
 * points. SweeperMapStateManager decides by area id whether editing is allowed and converts view
 * points to map coordinates for measuring. Corner points go to JavaScript as React Native events,
 * and views are assembled through StickerViewBuilder before use.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AreaSticker;
import unnamed.ControlHandle;
import unnamed.MapPointsConverter;
import unnamed.StickerDataBinder;
import unnamed.TextSizeUtils;

public class StickerView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {
    /**
     * Static, so it is shared by every instance; init overwrites it from the manager's zoom
     * whenever that zoom is positive, and isBigEnough compares both sides against it.
     */
    private static float minWidth = 10.0F;
    private static float defaultMinWidth = 10.0F;
    /**
     * Snapshot of the sticker matrix taken on ACTION_DOWN, so zoom and rotate moves rebuild from
     * the gesture's start.
     */
    private Matrix startMatrix = new Matrix();
    /**
     * Scratch matrix that holds the candidate transform before it is copied into the sticker.
     */
    private Matrix workMatrix = new Matrix();
    /**
     * Holds only the step of the current change, so the sticker's points move by exactly that step
     * through applyMatrix.
     */
    private Matrix deltaMatrix = new Matrix();
    private AreaSticker sticker;
    private float lastX;
    private float lastY;
    /**
     * One of the TOUCH_MODE_* values, chosen on ACTION_DOWN and reset to NONE on release.
     */
    private int touchMode;
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_ZOOM = 2;
    private static final int TOUCH_MODE_ROTATE = 3;
    private static final int TOUCH_MODE_RENAME = 4;
    private boolean editable;
    private boolean renameEnable = false;
    private ControlHandle rightTopIcon;
    private ControlHandle rightBottomIcon;
    private ControlHandle leftTopIcon;
    private ControlHandle leftBottomIcon;
    private ControlHandle centerIcon;
    private OnStickerActionListener actionListener;
    private boolean touchedSticker;
    /**
     * Fixed corner during a resize, taken from the left-top corner at ACTION_DOWN and cleared on
     * release.
     */
    private PointF anchorPoint;
    private float rotateStartX;
    private float rotateStartY;
    /**
     * Rotation summed over the current gesture, kept within -360..360 and applied to startMatrix
     * as a whole.
     */
    private int rotateAngle;
    private int initAngle;
    /**
     * Absolute scale that scaleAt last applied; animateTo resets it to 1 when its animation ends.
     */
    float currentScale = 1.0F;
    private Context context;
    /**
     * Only set through the builder's setPoints; animateTo refuses to run while it is null.
     */
    private List<PointF> points;
    private String areaId;
    private boolean enabled = true;
    private MapAreaData mapAreaData;
    private int areaType;
    /**
     * When true, the first draw of a type-3 area sends its points once and clears this flag.
     */
    private boolean pendingEvent;
    private Path areaPath;
    private HashMap<String, Object> config;
    private Paint sizePaint;
    private int viewManagerId;
    /**
     * Written by drawAreaSize from config "factor", then read by formatLength, scaleValue and
     * isBigEnough.
     */
    private float factor;

    @Override
    public boolean isFocused() {
        return true;
    }

    public void setOnStickerActionListener(OnStickerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        this.init();
    }

    private void init() {
        // MATRIX scale type lets the image be placed by a matrix rather than fitted to the view.
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.sticker = new AreaSticker();
        // Registers this view for onStateChanged calls about its area id.
        SweeperMapStateManager.getInstance().addStateListener(this);
        areaPath = new Path();
        // A positive manager zoom replaces both minimum widths; otherwise they stay at 10.
        if (SweeperMapStateManager.getInstance().getZoom() > 0) {
            minWidth = defaultMinWidth = SweeperMapStateManager.getInstance().getZoom();
        }
        // Built once and reused, so postDelayed and removeCallbacks in onTouchEvent refer to the
        // same instance.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (longClickCenterListener != null) {
                    longClickCenterListener.onLongClickCenter(StickerView.this);
                }
            }
        };
    }

    public void translateBy(float dx, float dy) {
        // The translation goes both into the matrix and into the points via deltaMatrix, keeping
        // the two in step.
        this.sticker.getMatrix().postTranslate(dx, dy);
        this.deltaMatrix.reset();
        this.deltaMatrix.postTranslate(dx, dy);
        this.sticker.applyMatrix(this.deltaMatrix);
        this.invalidate();
    }

    /**
     * scale is an absolute scale, and the matrix gets only the step from currentScale. Example:
     * current 2 and scale 3 post a scale of 1.5. currentScale must be non-zero.
     */
    public void scaleAt(float scale, PointF pivot) {
        Matrix matrix = this.sticker.getMatrix();
        // Posts only the ratio, so repeated calls with the same scale are a no-op after the first.
        matrix.postScale(scale / this.currentScale, scale / this.currentScale, pivot.x, pivot.y);
        this.deltaMatrix.reset();
        this.deltaMatrix.postScale(scale / this.currentScale, scale / this.currentScale, pivot.x, pivot.y);
        this.sticker.applyMatrix(this.deltaMatrix);
        this.invalidate();
        // Updated after posting, so the next call measures its ratio from this scale.
        this.currentScale = scale;
    }

    private Paint getAreaSizePaint() {
        // The paint is built on the first call and cached, so config changes after that don't
        // reach it.
        if (sizePaint != null) {
            return sizePaint;
        }
        sizePaint = new Paint();
        if (config.containsKey("color")) {
            // "color" must be a string Color.parseColor accepts.
            sizePaint.setColor(Color.parseColor((String) config.get("color")));
        } else {
            sizePaint.setColor(Color.WHITE);
        }
        if (config.containsKey("font")) {
            // "font" must be a Double; it is truncated to int and turned into pixels by
            // TextSizeUtils.
            double font = (double) config.get("font");
            sizePaint.setTextSize(TextSizeUtils.toPx(context, (int) font));
            sizePaint.setTextAlign(Paint.Align.CENTER);
        } else {
            sizePaint.setTextSize(18f);
            sizePaint.setTextAlign(Paint.Align.CENTER);
        }
        // 设置笔触宽度
        float strokeWidth = 3;
        sizePaint.setStrokeWidth(strokeWidth);
        return sizePaint;
    }

    private OnLongClickCenterListener longClickCenterListener;
    private Runnable longPressRunnable;

    public interface OnLongClickCenterListener {
        void onLongClickCenter(StickerView stickerView);
    }

    public void setOnLongClickCenterListener(OnLongClickCenterListener listener) {
        this.longClickCenterListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SweeperMapStateManager.getInstance().removeStateListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    public boolean hasScaleFactor() {
        // Short-circuits on a null config or missing key; a present "factor" must be a Double and
        // above zero.
        return config != null && config.containsKey("factor") && (double) config.get("factor") > 0;
    }

    public void animateTo(Matrix endMatrix) {
        // points is only set by the builder, so a view built without setPoints logs and skips the
        // animation.
        if (points == null) {
            L.e("StickerView", "data error");
            return;
        }
        List<PointF> mapPoints = new ArrayList<>();
        // Corners are first converted to the sticker's local frame with the current inverse, so
        // each frame can map them through the animated matrix.
        for (PointF point : getSticker().getPoints()) {
            mapPoints.add(toLocalPoint(point));
        }
        Matrix target = new Matrix();
        target.set(sticker.getMatrix());
        // The end state is the current matrix followed by endMatrix, so endMatrix acts as a change
        // relative to where the sticker is now.
        target.postConcat(endMatrix);
        MatrixAnimator animator = new MatrixAnimator(sticker.getMatrix(), target);
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                getSticker().setMatrix(matrix);
                // Maps the local points captured before the animation through each frame's matrix,
                // so errors do not build up between frames.
                getSticker().transformPoints(matrix, mapPoints);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // Resets scaleAt's baseline because the animated matrix already holds the new
                // size.
                currentScale = 1;
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        // The sticker is drawn first so the handles and size label appear on top of it.
        sticker.draw(canvas);
        PointF rightTop = sticker.getRightTop();
        PointF rightBottom = sticker.getRightBottom();
        PointF leftTop = sticker.getLeftTop();
        PointF leftBottom = sticker.getLeftBottom();
        // Handles appear only while editable; the left-bottom rename handle also needs
        // renameEnable.
        if (this.editable) {
            if (rightTopIcon != null) {
                rightTopIcon.draw(canvas, rightTop.x, rightTop.y);
            }
            if (rightBottomIcon != null) {
                rightBottomIcon.draw(canvas, rightBottom.x, rightBottom.y);
            }
            if (leftTopIcon != null) {
                leftTopIcon.draw(canvas, leftTop.x, leftTop.y);
            }
            if (leftBottomIcon != null && renameEnable) {
                leftBottomIcon.draw(canvas, leftBottom.x, leftBottom.y);
            }
        }

        drawAreaSize(canvas);
        // The flag is cleared before sending, so only the first draw after construction reports
        // the points.
        if (pendingEvent && areaType == 3) {
            pendingEvent = false;
            sendMapPointsEvent();
        }

    }

    private void drawAreaSize(Canvas canvas) {
        // The label is drawn only when the map state for this area equals areaType, config has a
        // positive factor and the area is in edit mode.
        if (SweeperMapStateManager.getInstance().getMapState(areaId) == areaType && hasScaleFactor() && SweeperMapStateManager.getInstance().isEditMode(areaId)) {
            // Assigns the factor that isBigEnough also reads.
            factor = new BigDecimal((double) config.get("factor")).floatValue();
            areaPath.reset();
            // Side lengths come from map-space distances times factor. Example: 40 and 30 map
            // units with factor 0.05 give the label "2.0m x 1.5m".
            String xString = formatLength(distance(sticker.getLeftTop(), sticker.getRightTop()));
            String yString = formatLength(distance(sticker.getRightTop(), sticker.getRightBottom()));
            String text = xString + "m" + " x " + yString + "m";
            // 定位边中点
            PointF middle = new PointF((sticker.getLeftBottom().x + sticker.getRightBottom().x) / 2, (sticker.getLeftBottom().y + sticker.getRightBottom().y) / 2);
            int angle;
            canvas.save();
            // atan of the bottom edge's slope gives -90..90 degrees truncated to int; a vertical
            // edge has no slope, so it takes 90 or 270 depending on which end is lower.
            if (sticker.getLeftBottom().x != sticker.getRightBottom().x) {
                double slope = (sticker.getLeftBottom().y - sticker.getRightBottom().y) / (sticker.getLeftBottom().x - sticker.getRightBottom().x);
                double radians;
                radians = Math.atan(slope);
                angle = (int) Math.toDegrees(radians);
            } else {
                angle = sticker.getLeftBottom().y > sticker.getRightBottom().y ? 90 : 270;
            }
            int direction = angle % 360;
            // The label is centred on the midpoint of the bottom edge and turned to lie along it.
            canvas.translate(middle.x, middle.y);
            canvas.rotate(direction);
            // 画边面积
            if (sticker.getLeftBottom().x > sticker.getRightBottom().x) {
                // atan never returns an upside-down angle, so for an edge running right to left
                // the offset's sign is flipped to keep the label on the outer side of that edge.
                canvas.translate(0, -40);
            } else {
                canvas.translate(0, 40);
            }
            canvas.drawText(text, 0, 0, getAreaSizePaint());
            // Restore undoes the translate and rotate so later drawing is unaffected.
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored unless the manager has this area in edit mode and its map state
        // matches the area data's type; mapAreaData must be set by then.
        if (!SweeperMapStateManager.getInstance().isEditMode(areaId)) {
            return false;
        }
        if (SweeperMapStateManager.getInstance().getMapState(areaId) != mapAreaData.getType()) {
            return false;
        }
        boolean touchHandled = false;
        int action = event.getActionMasked();
        // Cleared on every event, so onFocused is called only for an ACTION_DOWN that lands inside
        // the sticker.
        touchedSticker = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (sticker == null) {
                    return false;
                }
                // The hit tests run in order: delete, resize, body, rotate, rename. A rotate or
                // rename handle that lies within the sticker's bounds therefore starts a drag
                // instead.
                if (rightTopIcon != null && rightTopIcon.isTouched(event) && this.editable) {
                    touchHandled = true;
                    if (this.actionListener != null) {
                        // Delete is handed to the listener with mode NONE, so later moves in this
                        // gesture change nothing.
                        this.actionListener.onDelete(this);
                    }
                    touchMode = TOUCH_MODE_NONE;
                } else if (rightBottomIcon != null && rightBottomIcon.isTouched(event) && this.editable) {
                    touchMode = TOUCH_MODE_ZOOM;
                    touchHandled = true;
                    startMatrix.set(sticker.getMatrix());
                    // The left-top corner stays fixed while the finger sets the opposite corner.
                    anchorPoint = sticker.getLeftTop();
                } else if (isInsideSticker(sticker, event)) {
                    touchHandled = true;
                    touchedSticker = true;
                    touchMode = TOUCH_MODE_DRAG;
                    startMatrix.set(sticker.getMatrix());
                    if (this.actionListener != null) {
                        this.actionListener.onSelected(this);
                    }
                    // Long press fires after the system timeout plus 500 ms unless a move or
                    // release cancels it first.
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() + 500);
                } else if (leftTopIcon != null && leftTopIcon.isTouched(event) && this.editable) {
                    touchHandled = true;
                    touchMode = TOUCH_MODE_ROTATE;
                    startMatrix.set(sticker.getMatrix());
                    rotateStartX = event.getX();
                    rotateStartY = event.getY();
                    // Resets the sum so each rotate gesture starts from zero.
                    rotateAngle = 0;
                } else if (leftBottomIcon != null && leftBottomIcon.isTouched(event) && this.editable) {
                    touchMode = TOUCH_MODE_RENAME;
                    touchHandled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Any change in position cancels a pending long press, even for modes that ignore
                // movement.
                if (Math.abs(x - lastX) > 0 || Math.abs(y - lastY) > 0) {
                    removeCallbacks(longPressRunnable);
                }

                if (touchMode == TOUCH_MODE_ZOOM) {
                    // Resize rebuilds the sticker from the gesture's start matrix, not from its
                    // last state.
                    workMatrix.set(startMatrix);
                    // Returns the corners (anchor x, finger y) and (finger x, anchor y) in the
                    // sticker's own frame. Example with an identity matrix, anchor (10,20) and
                    // finger (50,80): LT is (10,80) and RB is (50,20).
                    PointF[] tempPoints = toStickerPoints(anchorPoint,
                            new PointF(event.getX(), event.getY()));
                    PointF LT = tempPoints[0];
                    PointF RB = tempPoints[1];
                    // Corners are listed as left-top, right-top, right-bottom, left-bottom, the
                    // same order getPointInfo uses.
                    List<PointF> newPoints = new ArrayList<>();
                    newPoints.add(anchorPoint);
                    newPoints.add(RB);
                    newPoints.add(new PointF(event.getX(), event.getY()));
                    newPoints.add(LT);
                    // 为防止矩阵翻转，最小尺寸限制
                    if (isBigEnough(newPoints) && !isFlipped(newPoints)) {
                        // A rejected shape is simply not applied, so the sticker keeps its last
                        // accepted corners.
                        sticker.updatePoints(newPoints);
                        this.invalidate();
                    }
                } else {
                    // 平移
                    if (touchMode == TOUCH_MODE_DRAG) {
                        workMatrix.set(sticker.getMatrix());
                        // Each move adds only the step since the previous event, because lastX and
                        // lastY are updated after applying it.
                        workMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        deltaMatrix.reset();
                        deltaMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        sticker.getMatrix().set(workMatrix);
                        sticker.applyMatrix(deltaMatrix);
                        this.invalidate();
                        lastX = event.getX();
                        lastY = event.getY();
                    }

                    // 绕中心点旋转
                    else if (touchMode == TOUCH_MODE_ROTATE) {
                        workMatrix.set(startMatrix);
                        PointF first = new PointF((int) event.getX(), (int) event.getY());
                        PointF center = getCenterPoint();
                        PointF second = new PointF(rotateStartX, rotateStartY);
                        // getRotateAngle measures from the previous finger point to the current
                        // one around the centre, truncated to an int.
                        initAngle = (int) sticker.getRotateAngle(center, second, first);

                        rotateAngle += initAngle;
                        L.d("StickerView", "angle:" + rotateAngle + "  initAngle:" + initAngle);
                        // Keeps the sum within -360..360, which is the same rotation for
                        // postRotate.
                        if (rotateAngle > 360) {
                            rotateAngle -= 360;
                        } else if (rotateAngle < -360) {
                            rotateAngle += 360;
                        }
                        // The start point only advances when a whole degree was measured;
                        // otherwise small moves add up until they reach one.
                        if (initAngle != 0) {
                            // The matrix gets the summed angle from startMatrix, while the points
                            // get only this step's initAngle through deltaMatrix.
                            workMatrix.postRotate(rotateAngle, center.x, center.y);
                            sticker.getMatrix().set(workMatrix);
                            deltaMatrix.reset();
                            deltaMatrix.setRotate(initAngle, center.x, center.y);
                            sticker.applyMatrix(deltaMatrix);
                            sticker.rotate(initAngle);
                            this.invalidate();
                            rotateStartX = event.getX();
                            rotateStartY = event.getY();
                        }
                    }
                }
                touchHandled = true;
                break;

            // A second finger lifting also ends the gesture and reports the points.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Releasing on the rename handle calls the same callback as a long press on the
                // body.
                if (touchMode == TOUCH_MODE_RENAME) {
                    if (longClickCenterListener != null) {
                        longClickCenterListener.onLongClickCenter(this);
                    }
                }
                touchMode = TOUCH_MODE_NONE;
                removeCallbacks(longPressRunnable);
                anchorPoint = null;
                // Sent after every release, but sendMapPointsEvent itself only emits for editable
                // type-3 areas.
                sendMapPointsEvent();
                touchHandled = true;
                break;
            default:
                touchHandled = true;
                break;
        }

        // Listener order for a body touch is onSelected during the switch, then onFocused here.
        if (touchedSticker && this.actionListener != null) {
            this.actionListener.onFocused(this);
        }

        return touchHandled;
    }

    private void sendMapPointsEvent() {
        // Emits only from a React Native context, for area type 3, while editable; a viewManagerId
        // of 0 suppresses the event.
        if (context instanceof ThemedReactContext && areaType == 3 && this.editable) {
            MapPointsData mapPointsData = new MapPointsData<>();
            // The payload carries the four current corners in getPointInfo order with the area
            // type.
            mapPointsData.setData(getPointInfo());
            mapPointsData.setType(areaType);
            WritableMap writableMap = MapPointsConverter.toWritableMap(mapPointsData);
            if (viewManagerId != 0) {
                ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(
                        viewManagerId, "onLaserMapPoints", writableMap);
            }
        }
    }

    public void sendLongPressEvent(Context context) {
        // Uses the context passed in, not the field, and sends the area id as "id"; mapAreaData
        // must be set.
        if (context instanceof ThemedReactContext) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mapAreaData.getId());
            WritableMap writableMap = MapPointsConverter.toWritableMap(params);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(
                    viewManagerId, "onLongPressInAreaView", writableMap);

            L.d("StickerView", "sendDialogEventToRN id:" + mapAreaData.getId());
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    private PointF[] toStickerPoints(PointF leftTop, PointF rightBottom) {
        Matrix matrix = new Matrix();
        // The invert result is unchecked; if the matrix can't be inverted, Android leaves the new
        // matrix as identity.
        sticker.getMatrix().invert(matrix);
        float[] dstPoints = new float[4];
        matrix.mapPoints(dstPoints,
                new float[]{
                        leftTop.x, leftTop.y, rightBottom.x, rightBottom.y
                });

        PointF lt = new PointF();
        // Mixing x and y of the two local points gives the other two corners of an axis-aligned
        // box in the sticker's frame.
        lt.x = dstPoints[0];
        lt.y = dstPoints[3];
        PointF rb = new PointF();
        rb.x = dstPoints[2];
        rb.y = dstPoints[1];

        float[] dstPoints2 = new float[4];
        // Maps those corners back to view coordinates, so resizing keeps the sticker's rotation.
        sticker.getMatrix().mapPoints(dstPoints2, new float[]{lt.x, lt.y, rb.x, rb.y});

        PointF l = new PointF();
        l.x = dstPoints2[0];
        l.y = dstPoints2[1];
        PointF r = new PointF();
        r.x = dstPoints2[2];
        r.y = dstPoints2[3];
        return new PointF[] {l, r};
    }

    public PointF toLocalPoint(PointF point) {
        Matrix matrix = new Matrix();
        // A non-invertible sticker matrix leaves the identity here, so the point is returned
        // unchanged.
        sticker.getMatrix().invert(matrix);
        float[] dstPoints = new float[2];
        matrix.mapPoints(dstPoints, new float[] {point.x, point.y});
        return new PointF(dstPoints[0], dstPoints[1]);
    }

    // 进行矩阵坐标转换，用来确保边坐左上、右下不翻转
    private boolean isFlipped(List<PointF> corners) {

        // Corners 0 and 2 are the anchor and the finger; in the sticker's frame the finger must
        // lie strictly right of and below the anchor. Example with an identity matrix, anchor
        // (10,20) and finger (5,80): 5 is not above 10, so this is flipped.
        Matrix matrix = new Matrix();
        sticker.getMatrix().invert(matrix);
        float[] dstPoints = new float[4];
        matrix.mapPoints(dstPoints,
                new float[]{
                        corners.get(0).x, corners.get(0).y, corners.get(2).x, corners.get(2).y
                });

        return !(dstPoints[2] > dstPoints[0]) || !(dstPoints[3] > dstPoints[1]);
    }

    private PointF getCenterPoint() {
        // The midpoint of the left-top to right-bottom diagonal, which is the centre of any
        // parallelogram.
        float cx = (sticker.getLeftTop().x + sticker.getRightBottom().x) / 2;
        float cy = (sticker.getLeftTop().y + sticker.getRightBottom().y) / 2;
        return new PointF(cx, cy);
    }

    private boolean isInsideSticker(AreaSticker sticker, MotionEvent event) {
        // Hit test against the rectangle from sticker.getBounds(), not the exact rotated outline.
        return sticker.getBounds().contains(event.getX(), event.getY());
    }

    private boolean isBigEnough(List<PointF> corners) {
        // Measures the top and right sides in map units through distance.
        float lineOne = distance(corners.get(0), corners.get(1));
        float lineTwo = distance(corners.get(1), corners.get(2));
        lineOne = scaleValue(lineOne);
        lineTwo = scaleValue(lineTwo);
        // Both sides and the limit are scaled by the same factor, so with a positive factor this
        // compares map lengths against minWidth. Example: sides 8 and 12 with minWidth 10 fail
        // because 8 is below 10.
        float scaleLimit = minWidth * factor;
        L.i("StickerViewTag", "MIN_WIDTH:" + minWidth + ",factor:" + factor + "side1:" + lineOne + "----side2:" + lineTwo);
        return lineOne >= scaleLimit && lineTwo >= scaleLimit;
    }

    public void setEdit(boolean editable) {
        this.editable = editable;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public List<PointF> getPointInfo() {
        List<PointF> corners = new ArrayList<>();
        // Order is left-top, right-top, right-bottom, left-bottom; the events and getMapAreaData
        // depend on it.
        corners.add(sticker.getLeftTop());
        corners.add(sticker.getRightTop());
        corners.add(sticker.getRightBottom());
        corners.add(sticker.getLeftBottom());
        return corners;
    }

    private float distance(PointF a, PointF b) {
        // Both ends are converted to map coordinates for this area before measuring, so the length
        // is not in screen pixels.
        PointF aInMap = SweeperMapStateManager.getInstance().getXYInMap(areaId, a);
        PointF bInMap = SweeperMapStateManager.getInstance().getXYInMap(areaId, b);
        return (float) Math.sqrt(Math.pow(aInMap.x - bInMap.x, 2) + Math.pow(aInMap.y - bInMap.y, 2));
    }


    private String formatLength(float length) {
        // One decimal place of the length in map units times factor.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(length * factor);
    }

    private float scaleValue(float value) {
        return value * factor;
    }

    public AreaSticker getSticker() {
        return sticker;
    }

    public void setViewManagerId(int id) {
        this.viewManagerId = id;
    }

    public static StickerViewBuilder newBuilder(Context context) {
        return new StickerViewBuilder(context);
    }

    @Override
    public void onStateChanged(String boueId, int task) {
        // Only events for this view's own area id are handled.
        if (areaId != null && areaId.equals(boueId)) {
            // Task 0 always turns editing off; any other task turns it off only when the area is
            // not in edit mode. Nothing here ever turns editing on.
            if (task == 0) {
                this.editable = false;
            } else {
                if (!SweeperMapStateManager.getInstance().isEditMode(boueId)) {
                    this.editable = false;
                }
            }
            postInvalidate();
        }
    }

    public static class StickerViewBuilder {
        /**
         * Each builder wraps a single view that it creates at once, and every setter writes
         * straight into that view.
         */
        private StickerView view;

        private StickerViewBuilder(Context context) {
            view = new StickerView(context);
        }

        public StickerViewBuilder setEditable(boolean editable) {
            view.editable = editable;
            return this;
        }

        public StickerViewBuilder setRenameEnable(boolean renameEnable) {
            view.renameEnable = renameEnable;
            return this;
        }

        public StickerViewBuilder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            view.setLayoutParams(layoutParams);
            return this;
        }

        public StickerViewBuilder setScale(float scale) {
            view.currentScale = scale;
            return this;
        }

        public StickerViewBuilder setType(int type) {
            view.areaType = type;
            return this;
        }

        public StickerViewBuilder setRightBottomIcon(ControlHandle handle) {
            view.rightBottomIcon = handle;
            return this;
        }

        public StickerViewBuilder setRightTopIcon(ControlHandle handle) {
            view.rightTopIcon = handle;
            return this;
        }

        public StickerViewBuilder setLeftTopIcon(ControlHandle handle) {
            view.leftTopIcon = handle;
            return this;
        }

        public StickerViewBuilder setLeftBottomIcon(ControlHandle handle) {
            view.leftBottomIcon = handle;
            return this;
        }

        public StickerViewBuilder setPoints(List<PointF> points) {
            // The same list goes to the sticker and to the points field that animateTo checks.
            view.sticker.setPoints(points);
            view.points = points;
            return this;
        }

        public StickerViewBuilder setConfig(HashMap<String, Object> config) {
            view.config = config;
            return this;
        }

        public StickerViewBuilder setViewManagerId(int viewManagerId) {
            view.viewManagerId = viewManagerId;
            return this;
        }

        public StickerViewBuilder setMapAreaData(MapAreaData mapAreaData) {
            // Goes through the view's setter, so the data is bound and a redraw is posted.
            view.setMapAreaData(mapAreaData);
            return this;
        }

        public StickerViewBuilder setAreaId(String id) {
            view.areaId = id;
            return this;
        }

        public StickerViewBuilder setPendingEvent(boolean pendingEvent) {
            view.pendingEvent = pendingEvent;
            return this;
        }

        public StickerView build() {
            return view;
        }
    }

    public MapAreaData getMapAreaData() {
        // Refreshes the stored points with the current corners before returning; mapAreaData must
        // be set first.
        mapAreaData.setPoints(getPointInfo());
        return mapAreaData;
    }

    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        // StickerDataBinder applies the data to this view before the redraw is posted.
        StickerDataBinder.bind(mapAreaData, this);
        postInvalidate();
    }

    public void setRightBottomIcon(ControlHandle rightBottomIcon) {
        this.rightBottomIcon = rightBottomIcon;
    }

    public void setRightTopIcon(ControlHandle rightTopIcon) {
        this.rightTopIcon = rightTopIcon;
    }

    public void setLeftBottomIcon(ControlHandle leftBottomIcon) {
        this.leftBottomIcon = leftBottomIcon;
    }

    public void setCenterIcon(ControlHandle centerIcon) {
        this.centerIcon = centerIcon;
    }

    public ControlHandle getCenterIcon() {
        return centerIcon;
    }

    public boolean isRenameEnable() {
        return renameEnable;
    }

    public void setRenameEnable(boolean renameEnable) {
        this.renameEnable = renameEnable;
    }

    public void setAreaName(String text) {
        // Changes the name the sticker draws and posts a redraw so it shows.
        sticker.setName(text);
        postInvalidate();
    }
}
