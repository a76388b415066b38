/*
 * Draws a label for each room on top of the sweeper map. Each label is a white pill containing an
 * optional coloured order badge, then the room's text and icon entries. Room entries, icon bitmaps
 * and readiness come from a RoomDrawHelper. Per-room colours come from the SweeperMapStateManager
 * singleton. The view matrix arrives through onMatrixChanged, and each map state callback ends in
 * refresh, which schedules an onDraw pass. Width is measured first by measureContentWidth, so that
 * the pill can be centred on the room's mapped location before anything is drawn.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperSelectCleanListener;

import java.util.HashMap;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.RoomDrawHelper;

public class RoomPropertyView extends View implements LaserMapStateListener, ISweeperSelectCleanListener, IPropView {

    private Matrix viewMatrix;

    private RoomDrawHelper drawHelper;

    /**
     * Static, so it is shared by every instance; init overwrites it with 2dp each time a view is
     * constructed.
     */
    private static int itemSpacing = 5;

    /**
     * Also static and shared; init sets it to 25dp. It is both the pill's stroke height and the
     * badge slot width.
     */
    private static int markerSize = 60;

    private String mapId;
    public RoomPropertyView(Context context) {
        this(context, null);
    }

    public RoomPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sizes are converted from dp to pixels, so they scale with screen density.
     */
    private void init(Context context) {
        drawHelper = new RoomDrawHelper(getContext(), this);
        markerSize = (int) DensityUtils.dip2px(context, 25);
        itemSpacing = (int) DensityUtils.dip2px(context, 2);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        drawHelper.setMapId(mapId);
    }
    public void setMapBitmap(Bitmap mapBitmap) {
        this.drawHelper.setMapBitmap(mapBitmap);
    }

    public void setMapOriginalBitmap(Bitmap bitmap) {
        this.drawHelper.setMapOriginalBitmap(bitmap);
    }

    @Override
    public void refresh() {
        // postInvalidate only schedules a redraw, so callbacks may call this from any thread.
        postInvalidate();
    }

    @Override
    public void onSelectCleaned(String selectRoomId) {
        drawHelper.removeSelection(selectRoomId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the helper has property entries, reports ready, and the manager
        // has a colour map.
        if (CollectionUtils.isEmpty(drawHelper.getPropertyInfos()))
            return;

        if (!drawHelper.isReady())
            return;

        HashMap<String, RoomColorInfo> roomColorMap = SweeperMapStateManager.getInstance().getRoomColors();
        if (roomColorMap == null) {
            return;
        }
        // The helper is prepared before its entries and icon cache are read in the loop below.
        drawHelper.prepare();
        // A local copy of the shared static size is taken for this pass.
        int markerSize = RoomPropertyView.markerSize;
        Paint textPaint = new Paint();
        Paint filterPaint = new Paint();
        Paint borderPaint = new Paint();
        Paint circlePaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        // With a round cap, a line this thick renders as a pill, markerSize tall, whose ends bulge
        // markerSize/2 beyond the line's endpoints.
        borderPaint.setStrokeWidth(markerSize);
        textPaint.setTextSize(DensityUtils.dip2px(getContext(), 12));
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        for (RoomPropertyInfo RoomPropertyInfo : drawHelper.getPropertyInfos()) {
            List<RoomPropertyPanelBean.RoomPropertyBean> beans = RoomPropertyInfo.getRoomProperty();
            if (CollectionUtils.isEmpty(beans)) {
                continue;
            }
            PointF originPoint = RoomPropertyInfo.getLocation();
            Matrix matrix = RoomPropertyInfo.getMatrix();
            float[] originPoints = new float[]{originPoint.x, originPoint.y};
            // A stored room point is first taken back through the inverse of its own matrix, then
            // into current view coordinates through viewMatrix. Without a matrix the point is used
            // unchanged.
            if (matrix != null) {
                Matrix currentMatrix = new Matrix();
                matrix.invert(currentMatrix);
                currentMatrix.mapPoints(originPoints);
                viewMatrix.mapPoints(originPoints);
            }
            String roomId = RoomPropertyInfo.getRoomId();
            // Rooms missing from the colour map are skipped entirely, label included.
            if (!roomColorMap.containsKey(roomId)) continue;
            RoomColorInfo roomColorInfo = roomColorMap.get(roomId);
            // The highlight colour is used when the room is default-selected, otherwise the normal
            // colour. Color.parseColor throws IllegalArgumentException on a malformed colour
            // string.
            int color = Color.parseColor(roomColorInfo.isDefaultSelected() ?
                    roomColorInfo.getHighlightColor() :
                    roomColorInfo.getNormalColor());
            filterPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            // This centres the text vertically on the point. With ascent -22 and descent 6, the
            // baseline is y + (22 - 6) / 2 = y + 8.
            float baseLine = originPoints[1] + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;

            int drawWidth = measureContentWidth(RoomPropertyInfo, markerSize, textPaint);
            int currentOrder = RoomPropertyInfo.getDefaultOrder();
            // Content starts half a marker left of the pill's left end, plus one spacing.
            // drawWidth / 2 is integer division.
            float startDrawX = originPoints[0] - drawWidth / 2 - markerSize / 2 + itemSpacing;
            Rect tempRect = new Rect();
            canvas.drawLine(originPoints[0] - drawWidth / 2, originPoints[1], originPoints[0] + drawWidth / 2, originPoints[1], borderPaint);
            // A positive default order gets a filled badge at the left end, with radius
            // (markerSize - 2*itemSpacing)/2. Its number is drawn white and centred horizontally
            // on it, and content then shifts one markerSize to the right.
            if (currentOrder > 0) {
                circlePaint.setColor(color);
                canvas.drawCircle(originPoints[0] - drawWidth / 2, originPoints[1], (markerSize - itemSpacing * 2) / 2, circlePaint);
                textPaint.setColor(Color.WHITE);
                float circleTextWidth = textPaint.measureText(String.valueOf(currentOrder));
                canvas.drawText(String.valueOf(currentOrder), originPoints[0] - drawWidth / 2 - circleTextWidth / 2, baseLine, textPaint);
                startDrawX += markerSize;
            }
            textPaint.setColor(Color.BLACK);
            // Only "text" and "uri" entries are drawn; a "uri" entry is skipped when its icon is
            // not in the helper's cache.
            for (RoomPropertyPanelBean.RoomPropertyBean bean : beans) {
                String type = bean.getPropertyType();
                if (TextUtils.equals(type, "text")) {
                    // The advance here uses the text's bounding-box width, while
                    // measureContentWidth uses measureText.
                    textPaint.getTextBounds(bean.getValue(), 0, bean.getValue().length(), tempRect);
                    int rectWidth = tempRect.width();
                    canvas.drawText(bean.getValue(), startDrawX, baseLine, textPaint);
                    startDrawX += rectWidth + itemSpacing * 2;
                } else if (TextUtils.equals(type, "uri")) {
                    String key = bean.getValue();
                    if (drawHelper.iconCache.bitmaps.containsKey(key)) {
                        Bitmap iconBitmap = drawHelper.iconCache.bitmaps.get(key);
                        // Icons are vertically centred on the point and tinted with the room
                        // colour through the SRC_ATOP colour filter.
                        canvas.drawBitmap(iconBitmap, startDrawX, originPoints[1] - iconBitmap.getHeight() / 2, filterPaint);
                        startDrawX += (iconBitmap.getWidth() + itemSpacing * 2);
                    }
                }
            }
        }

    }

    /**
     * Returns the pill's line length. The start is markerSize + itemSpacing with a badge, or
     * itemSpacing without one. Each "number" entry then adds markerSize - itemSpacing, each
     * non-empty "text" its measured width, and each cached, unrecycled "uri" icon its bitmap
     * width. Every entry but the last also adds 2*itemSpacing. The result subtracts markerSize and
     * adds itemSpacing. Example with markerSize 50, itemSpacing 4, a badge and one 60px text: 54 +
     * 60 = 114, and 114 - 50 + 4 = 68.
     */
    private int measureContentWidth(RoomPropertyInfo RoomPropertyInfo, int markerSize, Paint textPaint) {
        List<RoomPropertyPanelBean.RoomPropertyBean> beans = RoomPropertyInfo.getRoomProperty();
        int drawWidth = 0;
        // An empty or null list yields 0 before any offsets are applied.
        if (CollectionUtils.isEmpty(beans)) return 0;
        if (RoomPropertyInfo.getDefaultOrder() > 0) {
            drawWidth += markerSize + itemSpacing;
        } else {
            drawWidth += itemSpacing;
        }
        int index = 0;
        for (RoomPropertyPanelBean.RoomPropertyBean bean : beans) {
            String type = bean.getPropertyType();
            if (TextUtils.equals(type, "number")) {
                drawWidth += markerSize - itemSpacing;
            } else if (TextUtils.equals(type, "text")) {
                String text = bean.getValue();
                if (!TextUtils.isEmpty(text)) {
                    drawWidth += (int) textPaint.measureText(text);
                }
            } else if (TextUtils.equals(type, "uri")) {
                String icon = bean.getValue();
                HashMap<String, Bitmap> bitmaps = drawHelper.iconCache.bitmaps;
                if (bitmaps.containsKey(icon)) {
                    Bitmap bitmap = bitmaps.get(icon);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        drawWidth += bitmap.getWidth();
                    }
                }
            }
            if (index != beans.size()-1) {
                drawWidth += itemSpacing*2;
            }
            index++;
        }
        return drawWidth - markerSize + itemSpacing;
    }

    @Override
    public void onMatrixChanged(Matrix viewMatrix, Matrix otherMatrix) {
        // The reference is kept as passed, and onDraw maps label points with it.
        this.viewMatrix = viewMatrix;
        refresh();
    }

    @Override
    public void onOriginPointChanged(PointF origin) {
        refresh();
    }

    public HashMap<String, RoomColorInfo> getRoomInfo() {
        // These colours come from the helper, not from the manager map that onDraw uses.
        return drawHelper.getRoomColors();
    }

}
