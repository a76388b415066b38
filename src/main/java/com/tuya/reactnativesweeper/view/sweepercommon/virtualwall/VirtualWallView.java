/*
 * Draws one virtual wall as a dashed line segment between two endpoints held in view coordinates.
 * While the wall is editable it shows a delete handle at the start and a resize handle at the end.
 * Touches only act when the manager reports state 4 for this wall's map, and they move a mode
 * through NONE, DRAWING, DRAG, DELETE and HOVERING. On release the endpoints are sent to JS as
 * "onLaserMapPoints". The container keeps the endpoints aligned with the map through translate,
 * scale and animateTransform. The view also registers with SweeperMapStateManager, so a state
 * change for its map triggers a redraw, and in state 4 a length label is drawn when a positive
 * "factor" is set.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.MapLineBean;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ControlHandle;
import unnamed.DensityUtils;
import unnamed.MapPointsConverter;
import unnamed.R;
import unnamed.TextSizeUtils;

/**
 * 虚拟墙
 */

public class VirtualWallView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {
    public static final String TAG = VirtualWallView.class.getSimpleName();


    /**
     * Touch modes. HOVERING is public because the layout treats any other mode as a wall still in
     * progress.
     */
    private static final int NONE = 0;
    private static final int DRAWING = 2;
    private static final int DRAG = 3;
    public static final int HOVERING = 4;
    private static final int DELETE = 5;
    private String mapId;

    /**
     * Endpoint coordinates in this view's pixels. Every transform, drag and redraw rewrites these
     * four values.
     */
    private float startX;
    private float startY;

    private float endX;
    private float endY;

    private Path linePath;
    private float lineWidth = 1;
    private Paint linePaint;

    /**
     * Paint used only by hitTest. Its 100 px stroke widens the line into a touch band about 50 px
     * to each side.
     */
    private Paint hitPaint;

    private boolean editable = true;

    private ControlHandle deleteHandle;
    private ControlHandle resizeHandle;

    /**
     * Touch position from the previous event. A drag moves the wall by the difference from this
     * point.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Last zoom level passed to scale. Each scale applies only the ratio of the new zoom to this
     * value.
     */
    private float currentScale = 1.0f;

    private int viewManagerId;

    /**
     * A single matrix reused for every translate and scale. Each call resets it, so no transform
     * carries over to the next.
     */
    private Matrix transformMatrix = new Matrix();

    /**
     * Label settings read by key: "factor" scales map distance to the shown length, "color" sets
     * the text color and "font" the size in sp.
     */
    private HashMap<String, Object> zoomParams;
    private Paint textPaint;
    private float scaleFactor;


    @IntDef({NONE, DRAWING, DRAG, HOVERING, DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    @Mode
    private int drawMode;
    /**
     * Default color. setMapAreaData can replace it, but setColor changes only the paint.
     */
    private String lineColor = "#F5A623";
    private MapAreaData mapAreaData;
    private OnVirtualActionListener actionListener;

    public void setOnActionListener(OnVirtualActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public VirtualWallView(Context context) {
        this(context, null);
    }

    public VirtualWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This context is what sendMapPoints checks for a React Native context.
        this.context=context;
        initPaints();
    }
    private Context context;

    private void initPaints() {
        linePath = new Path();
        linePaint = new Paint();
        // The line width defaults to 1 dp. setLineWidth and setMapAreaData overwrite it with a raw
        // pixel value.
        lineWidth = DensityUtils.dpToPx(getContext(), 1f);

        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor(lineColor));
        // Dash pattern of 20 px on and 10 px off, repeated.
        linePaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));
        hitPaint = new Paint();
        hitPaint.setStyle(Paint.Style.STROKE);
        hitPaint.setStrokeWidth(100);

        resizeHandle = new ControlHandle(getContext());
        resizeHandle.setIconRes(R.drawable.panel_sticker_resize);

        deleteHandle = new ControlHandle(getContext());
        deleteHandle.setIconRes(R.drawable.panel_sticker_remove);

        SweeperMapStateManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The manager outlives the screen; a closed map must not keep this wall and its context.
        SweeperMapStateManager.getInstance().removeStateListener(this);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }


    public void setStartAndEnd(PointF start, PointF end) {
        if (start == null || end == null) {
            L.w(TAG, "setStartAndEnd start or end point is null");
            return;
        }
        this.startX = start.x;
        this.startY = start.y;
        this.endX = end.x;
        this.endY = end.y;
        // Placing both points marks the wall as finished, which lets the layout accept new walls.
        this.drawMode = HOVERING;
    }

    public void setZoomFactor(HashMap<String, Object> zoomParams) {
        this.zoomParams = zoomParams;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If both axes differ by less than 5 px, nothing is drawn, handles included. For example,
        // (100,100) to (103,104) is skipped.
        if (Math.abs(startX - endX) < 5 && Math.abs(startY - endY) < 5) {
            L.w(TAG, "onDraw " + " --- dx=" + Math.abs(startX - endX) + " dy=" + Math.abs(startY - endY));
            return;
        }
        drawLine(canvas);
        drawHandles(canvas);
        if (SweeperMapStateManager.getInstance().getMapState(mapId) == 4) {
            // The cast unboxes the value, so "factor" must be stored as a Double.
            if (zoomParams != null && zoomParams.containsKey("factor") && (double) zoomParams.get("factor") > 0) {
                scaleFactor = new BigDecimal((double) zoomParams.get("factor")).floatValue();
                drawLength(canvas);
            }
        }

    }


    private void drawLength(Canvas canvas) {
        // The length comes from the endpoints converted to map coordinates, not from the pixel
        // distance.
        String length = formatLength(toMapPoint(startX, startY), toMapPoint(endX, endY));
        canvas.save();

        // The label is rotated to the line's angle. atan of dy/dx gives -89 to 89 degrees, so the
        // text is never upside down, and vertical lines get 90 or 270. For example, (0,0) to
        // (100,100) gives atan(1), which is 45.
        int rotateDegree = ((startX != endX) ? (int) Math.toDegrees(
                Math.atan(((float) (startY - endY))
                        / (float) (startX - endX))) : (startY > endY) ? 90 : 270) % 360;
        canvas.translate(((startX + endX) / 2.0f), ((startY + endY) / 2.0f));
        canvas.rotate(rotateDegree);

        // Shifts the text 40 px off the line in the rotated frame. The side depends on which
        // endpoint is further left.
        if (startX > endX) {
            canvas.translate(0, -40);
        } else {
            canvas.translate(0, 40);
        }

        canvas.drawText(length + "m", 0, 0, getTextPaint());
        canvas.restore();
    }

    /**
     * Built once and cached, so later changes to zoomParams do not restyle the label. "font" must
     * be a Double and is truncated to whole sp. Without it, the size is a raw 18 px.
     */
    private Paint getTextPaint() {
        if (textPaint != null) return textPaint;
        textPaint = new Paint();
        if (zoomParams.containsKey("color")) {
            textPaint.setColor(Color.parseColor((String) zoomParams.get("color")));
        } else {
            textPaint.setColor(Color.WHITE);
        }
        if (zoomParams.containsKey("font")) {
            double fontSize = (double) zoomParams.get("font");
            textPaint.setTextSize(TextSizeUtils.spToPx(context, (int) fontSize));

        } else {
            textPaint.setTextSize(18);
        }
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    /**
     * The map distance times scaleFactor, with one decimal place. For example, map points (0,0)
     * and (30,40) are 50 apart, and with a factor of 0.05 this gives "2.5".
     */
    private String formatLength(PointF startTmp, PointF endTmp) {
        double distance = Math.sqrt(Math.pow(startTmp.x - endTmp.x, 2) + Math.pow(startTmp.y - endTmp.y, 2));
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(distance * scaleFactor);
    }

    private PointF toMapPoint(float startX, float startY) {
        PointF pointF = new PointF();
        pointF.x = startX;
        pointF.y = startY;
        return SweeperMapStateManager.getInstance().getXYInMap(mapId, pointF);
    }

    public void animateTransform(Matrix matrix) {
        // Takes a snapshot of the endpoints before the animation starts. Each frame maps the
        // snapshot, not the current values, through the interpolated matrix, so the frames do not
        // compound.
        final float startX = this.startX;
        final float startY = this.startY;
        final float endX = this.endX;
        final float endY = this.endY;
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), matrix);
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float[] points = new float[]{
                        startX,
                        startY,
                        endX,
                        endY
                };
                L.i(TAG, "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(points);
                VirtualWallView.this.startX = points[0];
                VirtualWallView.this.startY = points[1];
                VirtualWallView.this.endX = points[2];
                VirtualWallView.this.endY = points[3];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // After a matrix transform the next zoom counts from 1, so scale treats the
                // incoming zoom size as the full ratio.
                currentScale = 1.0f;
            }
        });
        animator.start();

    }

    public void translate(float offsetX, float offsetY) {
        // setTranslate replaces the matrix, so each call moves the wall by exactly this offset.
        transformMatrix.setTranslate(offsetX, offsetY);
        float[] points = new float[]{
                startX,
                startY,
                endX,
                endY
        };
        transformMatrix.mapPoints(points);
        startX = points[0];
        startY = points[1];
        endX = points[2];
        endY = points[3];
        invalidate();
    }

    public void scale(float currentZoomSize, PointF point) {
        if (linePath == null) return;

        // Scales about the given point by the change since the last call. For example, with
        // currentScale 2 and a new zoom of 3, the endpoints scale by 1.5 around the point.
        transformMatrix.setScale((currentZoomSize / currentScale), (currentZoomSize / currentScale), point.x, point.y);
        float[] points = new float[]{
                startX,
                startY,
                endX,
                endY
        };
        transformMatrix.mapPoints(points);
        startX = points[0];
        startY = points[1];
        endX = points[2];
        endY = points[3];
        currentScale = currentZoomSize;
        invalidate();
    }

    /**
     * The delete handle sits on the start point and the resize handle on the end point. Only the
     * end moves while resizing.
     */
    private void drawHandles(Canvas canvas) {
        if (editable) {
            deleteHandle.draw(canvas, startX, startY);
            resizeHandle.draw(canvas, endX, endY);
        }
    }

    private void drawLine(Canvas canvas) {
        // The path is rebuilt on every draw, so hitTest checks against the position as of the last
        // onDraw.
        linePath = new Path();
        linePath.moveTo(startX, startY);
        linePath.lineTo(endX, endY);
        canvas.drawPath(linePath, linePaint);
    }

    public boolean hitTest(float x, float y) {
        if (linePath == null) return false;
        RectF rectF = new RectF();
        Path region = new Path();
        // Turns the thick stroke into a filled outline. Its bounds are needed as the clip for
        // Region.setPath, and the point is then tested after truncation to ints.
        hitPaint.getFillPath(linePath, region);
        region.computeBounds(rectF, true);
        Region hitRegion = new Region();
        hitRegion.setPath(region, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        L.w(TAG, "--downInLine----" + hitRegion.contains((int) x, (int) y));
        return hitRegion.contains((int) x, (int) y);
    }

    public void setEdit(boolean edit, boolean postNow) {
        // Does nothing when the value is unchanged. postNow picks whether to request a redraw.
        // postInvalidate can be called off the UI thread.
        if (edit == editable) return;
        editable = edit;
        if (postNow) {
            postInvalidate();
        }
        L.i(TAG, "setEdit edit=" + edit);
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        linePaint.setColor(Color.parseColor(color));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside map state 4 the touch is declined, so it can reach other views.
        if (SweeperMapStateManager.getInstance().getMapState(mapId) != 4) {
            return false;
        }

        boolean update = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();

                // Checked in order: delete handle, resize handle, line body, then empty space. The
                // first match wins, and these early returns skip onSelected.
                if (deleteHandle.isTouched(event)) {

                    // Deletion is reported only while editable, but the mode still becomes DELETE,
                    // so the release does not restore HOVERING.
                    if (actionListener != null && editable) {
                        actionListener.onDelete();
                    }
                    drawMode = DELETE;
                    return true;
                }
                if (resizeHandle.isTouched(event)) {
                    // Grabbing the resize handle reuses DRAWING, so each move sets a new end while
                    // the start stays fixed.
                    drawMode = DRAWING;
                    return true;
                }
                if (hitTest(event.getX(), event.getY())) {
                    drawMode = DRAG;
                    return true;
                } else {
                    // A new line starts from empty space only while nothing has been drawn. A
                    // finished wall ignores such a touch and returns false.
                    if (drawMode == NONE) {
                        startX = event.getX();
                        startY = event.getY();
                        drawMode = DRAWING;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (drawMode) {
                    case DRAWING:
                    case NONE:
                        endX = event.getX();
                        endY = event.getY();
                        // At least one axis must differ from the start by 5 px or more, or the mode
                        // falls back to NONE.
                        if (Math.abs(startX - endX) < 5 && Math.abs(startY - endY) < 5) {
                            drawMode = NONE;
                            L.w(TAG, "ACTION_MOVE " + " too nearly--- so reset NONE");
                            break;
                        }
                        drawMode = DRAWING;
                        invalidate();
                        break;
                    case DRAG:
                        startX += event.getX() - lastTouchX;
                        startY += event.getY() - lastTouchY;
                        endX += event.getX() - lastTouchX;
                        endY += event.getY() - lastTouchY;

                        lastTouchX = event.getX();
                        lastTouchY = event.getY();

                        invalidate();
                        break;
                }
                // Every move, even in HOVERING or DELETE, reselects this wall through onSelected.
                update = true;
                break;
            case MotionEvent.ACTION_UP:
                if (drawMode != NONE && drawMode != DELETE) {
                    drawMode = HOVERING;
                }
                update = true;
                // Points are sent on every release, including after a delete.
                sendMapPoints();
                break;
            default:
                update = true;
                break;
        }
        if (update && actionListener != null) {
            actionListener.onSelected(this);
        }
        return update;
    }

    public void sendMapPoints() {
        // Only sent inside a React Native view with a non-zero manager id. The event is addressed
        // to this view's id as type 4, with the two endpoints in view pixels.
        if (context instanceof ThemedReactContext && viewManagerId != 0) {
            MapPointsData<List<PointF>> mapPointsData = new MapPointsData<>();
            mapPointsData.setData(getStartAndEndPoint());
            mapPointsData.setType(4);
            WritableMap params = MapPointsConverter.toWritableMap(mapPointsData);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onLaserMapPoints", params);
        }
    }

    /**
     * Fresh PointF objects, start first, so callers cannot move the wall by editing them.
     */
    public List<PointF> getStartAndEndPoint() {
        List<PointF> pointFList = new ArrayList<>();
        pointFList.add(new PointF(startX, startY));
        pointFList.add(new PointF(endX, endY));
        return pointFList;
    }


    @Override
    public void onStateChanged(String mapId, int state) {
        // Only state changes for this wall's own map cause a redraw. A wall with no map id never
        // redraws from here.
        if (this.mapId != null && this.mapId.equals(mapId)) {
            postInvalidate();
        }

    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }


    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        linePaint.setStrokeWidth(this.lineWidth);
    }


    /**
     * mapAreaData must be non-null. A line bean supplies the width and, when its bgColor is
     * non-empty, the color.
     */
    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        MapLineBean lineBean = mapAreaData.getLine();
        if (lineBean == null) return;
        setLineWidth(lineBean.getLineWidth());
        if (!TextUtils.isEmpty(lineBean.getBgColor())) {
            lineColor = lineBean.getBgColor();
            linePaint.setColor(Color.parseColor(lineColor));
        }
        postInvalidate();
    }

    public MapAreaData getMapAreaData() {
        // Overwrites the stored points with the current endpoints, changing the shared object
        // before returning it.
        mapAreaData.setPoints(getStartAndEndPoint());
        return mapAreaData;
    }

    public int getDrawMode() {
        return drawMode;
    }

    /**
     * The map's zoom when the wall was created. It is the base for the first scale ratio.
     */
    public void setPreScale(float preScale) {
        currentScale = preScale;
    }
}
