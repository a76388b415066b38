/*
 * Draws several line series over a shared x axis. Each series is a key in pointsMap whose string
 * values are plotted against the numeric range of the y labels. Measurement runs setupPaints, then
 * layoutAxis, which sizes the x step and column count and installs a touch listener. onDraw then
 * draws ticks and x labels, horizontal grid lines, one path per series and an optional tooltip. A
 * touch only records its x position; the next draw picks the tick column within tipHalfWidth of
 * it, and drawTips reads that choice.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Multi lines chart.
 *
 */
public class MultiLineChart extends YAxisView {

    /**
     * Fallback color for any series without a non-empty entry in pointColorMap.
     */
    private static String defaultPointColor = "#58C7ED";
    private Paint xAxisPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint tipTextPaint;
    private Paint tipBgPaint;
    private Paint tipBandPaint;
    private Paint tipCirclePaint;

    private int xAxisTextColor = Color.parseColor("#8E9091");

    private int xStep;
    private int xAxisPerWidth;

    private int columnCount;

    private boolean showGrid;
    private int gridColor = Color.parseColor("#58C7ED");

    private String yAxisUnit = "";
    private Map<String, String> pointColorMap = new HashMap<>();

    /**
     * x-axis interval
     * Every other piece of data, draw an X scale
     */
    private int xAxisInterval = 1;

    private boolean showTips = false;
    /**
     * tipX is the selected tick's x, or -1 when none is selected; touchX is the last touch x;
     * tipHalfWidth is half the width of the highlight band.
     */
    private float tipX, touchX, tipHalfWidth;
    private boolean tipShown = false;
    private int selectedIndex;

    /**
     * Maps each series key to its values. Each value string must parse as a float, and index i is
     * drawn at tickPositions[i].
     */
    private Map<String, String[]> pointsMap = new HashMap<>();

    public MultiLineChart(Context context) {
        this(context, null);
    }

    public MultiLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        xAxisPaint = new Paint();
        gridPaint = new Paint();
        linePaint = new Paint();

        tipTextPaint = new Paint();
        tipBgPaint = new Paint();
        tipBandPaint = new Paint();
        tipCirclePaint = new Paint();
    }

    @Override
    protected void layoutAxis() {
        super.layoutAxis();

        xStep = dpToPx(xAxisPerWidth);
        // The band covers interval columns; for example, xStep 90 and interval 2 give a 180 px
        // band, 90 on each side of the tick.
        tipHalfWidth = (xStep * xAxisInterval) / 2.0f;

        // Number of columns the measured width can hold at the current step
        if (specWidth > 0) {
            // The count is the ceiling of specWidth / xStep, plus one for the tick at 0; for
            // example, specWidth 1000 and xStep 90 give 11 + 1 + 1 = 13. If that exceeds the item
            // count, the chart fills the measured width. Otherwise it keeps xItems.length columns
            // and the width grows to xStep * (count - 1); for example, 20 items give 1710.
            int maxCount = (specWidth / xStep) + ((specWidth % xStep) == 0 ? 0 : 1) + 1;
            if (maxCount > xItems.length) {
                columnCount = maxCount;
                width = (specWidth - labelPadding - labelWidth);
            } else {
                columnCount = xItems.length;
                width = xStep * (columnCount - 1);
            }
        }

        // Installs a fresh listener on every layout pass, replacing the previous one.
        setupTouch();
    }


    private void setupTouch() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!showTips) {
                    return false;
                }
                // Only the x is stored; the column is chosen in drawAxisLine on the invalidated
                // draw. Returning false leaves the event unconsumed.
                touchX = event.getX();
                invalidate();
                return false;
            }
        });
    }

    @Override
    protected void setupPaints() {
        super.setupPaints();

        xAxisPaint.setTextSize(dpToPx(fontSize));
        xAxisPaint.setColor(xAxisTextColor);
        xAxisPaint.setAntiAlias(true);

        // Grid and tip paints are configured only when their flags are set at measure time; a flag
        // turned on later leaves that paint unconfigured until the next measure.
        if (showGrid) {
            gridPaint.setColor(gridColor);
            gridPaint.setStrokeWidth(dpToPx(1f));
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
        }

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2f));

        if (showTips) {
            tipBgPaint.setColor(Color.parseColor("#FFFFFF"));
            tipBgPaint.setStyle(Paint.Style.FILL);
            tipBgPaint.setAntiAlias(true);
            tipBgPaint.setAlpha(230);

            tipBandPaint.setColor(Color.parseColor("#FFFFFF"));
            tipBandPaint.setStyle(Paint.Style.FILL);
            tipBandPaint.setAntiAlias(true);
            tipBandPaint.setAlpha(51);

            tipTextPaint.setTextSize(dpToPx(12f));
            tipTextPaint.setColor(Color.parseColor("#4A4A4A"));
            tipTextPaint.setAntiAlias(true);

            tipCirclePaint.setAntiAlias(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any empty input shows a centred no-data text in the x-axis paint instead. This onDraw
        // replaces the parent's, so the parent's y label text is not drawn.
        if (xItems.length == 0 || yAxisLabels.length == 0 || pointsMap.isEmpty()) {
            String noData = "no data";
            int length = (int) xAxisPaint.measureText(noData);
            canvas.drawText(noData, width / 2.0f - length / 2.0f, height / 2.0f, xAxisPaint);
            return;
        }

        // Order matters: drawAxisLine builds tickPositions and the tip selection that the later
        // steps read.
        drawAxisLine( canvas );
        drawLabels( canvas );
        drawLines( canvas );
        drawTips( canvas );
    }

    private void drawAxisLine( Canvas canvas ) {
        // Calculate the X axis to scale the position
        tickPositions = new int[columnCount];
        int offset = dpToPx(fontSize);
        // The x labels sit in the labelSpacing band below drawHeight, shifted by the font size.
        int yAxis = drawHeight + ((labelSpacing + offset) / 2);
        // Reset every frame, so no tip shows unless a tick matches the touch during this frame.
        tipX = -1;
        for (int i = 0; i < columnCount; i++) {
            // The last column snaps to width, which can differ from xStep * i when the chart fills
            // the measured width.
            tickPositions[i] = i == columnCount - 1 ? width : xStep * i;
            // determine whether the current position X axis
            boolean isShowXAxis = i % xAxisInterval == 0;
            // draw X-axis scale value
            if (i != 0 && i < xItems.length - 1 && isShowXAxis) {
                float lableLength = xAxisPaint.measureText(xItems[i]);
                float center = tickPositions[i] - lableLength / 2.0f;
                canvas.drawText( xItems[i], center, yAxis, xAxisPaint);
            }

            // Draw Grid Lines
            if (i != 0) {
                // The equality check skips the snapped last column when it does not fall on the
                // regular step.
                if (tickPositions[i] == xStep * i && isShowXAxis) {
                    if (showGrid) {
                        axisPath.reset();
                        axisPath.moveTo(tickPositions[i], topMargin);
                        axisPath.lineTo(tickPositions[i], drawHeight);
                        canvas.drawPath(axisPath, gridPaint);
                    }

                    // select the column under the touch point
                    if (showTips && i != xItems.length - 1) {
                        // With a tick at 180 and tipHalfWidth 90, any touch strictly between 90
                        // and 270 selects it. Column 0 and the last item's column are never
                        // selectable.
                        if (tickPositions[i] + tipHalfWidth > touchX && tickPositions[i] - tipHalfWidth < touchX) {
                            tipX = tickPositions[i];
                            selectedIndex = i;
                        }
                    }
                }
            }
        }
    }

    private void drawLabels( Canvas canvas ) {
        int chartHeight = drawHeight - topMargin;
        // With chartHeight 200 and 5 labels the spacing is 50. A single label gets no spacing.
        int spacing = yAxisLabels.length > 1 ? chartHeight / (yAxisLabels.length - 1) : 0;

        // Row 0 is the baseline, drawn with the axis paint. Middle rows become grid lines only
        // when showGrid is set, and the top row is not drawn here.
        for (int i = 0; i < yAxisLabels.length; i++) {
            int y = drawHeight - i * spacing;
            axisPath.reset();
            axisPath.moveTo(tickPositions[0] - dpToPx(1f) / 2, y);
            axisPath.lineTo(tickPositions[columnCount - 1], y);
            if (i == 0) {
                canvas.drawPath(axisPath, axisLinePaint);
            } else {
                if (showGrid && i != yAxisLabels.length - 1) {
                    canvas.drawPath(axisPath, gridPaint);
                }
            }
        }

    }

    private void drawLines( Canvas canvas ) {
        float chartTop = topMargin;
        float chartHeight = drawHeight - topMargin;

        // The first and last y labels are taken as min and max, so the labels must be numeric
        // strings. Equal ends make range 0 and every y non-finite.
        float min = Float.valueOf(yAxisLabels[0]);
        float max = Float.valueOf(yAxisLabels[yAxisLabels.length - 1]);

        float range = max - min;

        for (Map.Entry<String, String[]> pointMap : pointsMap.entrySet()) {
            String key = pointMap.getKey();
            String[] points = pointMap.getValue();

            String color = defaultPointColor;
            // A series without a non-empty color entry uses the default; Color.parseColor throws
            // IllegalArgumentException for unknown color strings.
            if (!TextUtils.isEmpty(pointColorMap.get(key))) {
                color = pointColorMap.get(key);
            }
            linePaint.setColor(Color.parseColor(color));

            axisPath.reset();
            for (int i = 0; i < points.length; i++) {
                String point = points[i];

                // Maps the value into the plot area with max at chartTop; for example, labels 0 to
                // 100, chartHeight 200 and topMargin 10 put 25 at (100 - 25) / 100 * 200 + 10 =
                // 160.
                float y = (range - ((Float.valueOf(point) - min))) / range * chartHeight + chartTop;
                if (i == 0) {
                    // Point i uses tickPositions[i], so a series longer than columnCount indexes
                    // past the array.
                    axisPath.moveTo(tickPositions[i], y);
                } else {
                    axisPath.lineTo(tickPositions[i], y);
                }
            }

            canvas.drawPath(axisPath, linePaint);
        }
    }

    private void drawTips( Canvas canvas ) {
        // A frame that drew the tip sets tipShown, so the following draw skips the tip once and
        // clears the flag; the tip therefore appears on alternate draws.
        if (tipShown) {
            tipShown = false;
            return;
        }

        if (tipX < 0) {
            return;
        }
        // Guards the xItems[selectedIndex] read below.
        if (xItems.length <= selectedIndex) {
            return;
        }

        tipShown = true;

        // The translucent band spans the selected column from the top of the view down to
        // drawHeight.
        canvas.drawRect(tipX - tipHalfWidth, 0, tipX + tipHalfWidth, drawHeight, tipBandPaint);


        // Box height is one text line per series plus a title line, plus dpToPx of 24 and 4 more
        // per extra series; with 3 series that is 4 text heights plus dpToPx(32).
        int bottomMargin = (pointsMap.size() - 1) * 4;
        float rectHeight = tipTextPaint.getTextSize() * (pointsMap.size() + 1) + dpToPx(bottomMargin + 24);
        float left, top, right, bottom;
        float rectOuterMargin = 4;
        float rectInnerMargin = 8;
        float circleTextMargin = 8;

        // The box sits up to 84 units right of the tick if that stays inside width; otherwise it
        // flips to the left.
        if (tipX + dpToPx(84f) < width) {
            left = tipX + dpToPx(rectOuterMargin);
            top = (drawHeight - rectHeight) / 2.0f;
            right = tipX + dpToPx(84f);
            bottom = (drawHeight + rectHeight) / 2.0f;
        } else {
            left = tipX - dpToPx(84f);
            top = (drawHeight - rectHeight) / 2.0f;
            right = tipX - dpToPx(rectOuterMargin);
            bottom = (drawHeight + rectHeight) / 2.0f;
        }
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, 4, 4, tipBgPaint);

        // The title row is the selected x item; each series then gets a colored dot and its value
        // plus yAxisUnit, one row per 16 units, in the map's iteration order.
        canvas.drawText(xItems[selectedIndex], left + dpToPx(rectInnerMargin),
                        top + dpToPx(20f), tipTextPaint);

        int i = 0;
        for (Map.Entry<String, String[]> pointMap : pointsMap.entrySet()) {
            String key = pointMap.getKey();
            String[] points = pointMap.getValue();

            String color = defaultPointColor;
            if (!TextUtils.isEmpty(pointColorMap.get(key))) {
                color = pointColorMap.get(key);
            }
            tipCirclePaint.setColor(Color.parseColor(color));

            canvas.drawCircle(left + dpToPx(rectInnerMargin),
                              top + dpToPx(36f) + dpToPx(16f) * i,
                              dpToPx(2f), tipCirclePaint);
            // Each series needs a value at selectedIndex, or this throws
            // ArrayIndexOutOfBoundsException.
            canvas.drawText(points[selectedIndex] + yAxisUnit, left + dpToPx(circleTextMargin + rectInnerMargin),
                            top + dpToPx(40f) + dpToPx(16f) * i,
                            tipTextPaint);

            i++;
        }


    }

    /**
     * 设置 X 轴文字颜色
     */
    public void setXAxisTextColor(int color) {
        // Applied by setupPaints, which runs during measurement, so the change shows after the
        // next layout pass.
        this.xAxisTextColor = color;
    }

    /**
     * 设置 X 轴每次移动的宽度.
     */
    public void setXAxisPerWidth(float pxWidth) {
        // The float is truncated to int and later passed through dpToPx in layoutAxis to give
        // xStep.
        this.xAxisPerWidth = (int) pxWidth;
    }

    public void setIsShowGrid(boolean isShowGrid) {
        this.showGrid = isShowGrid;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        // Replaces the map without redrawing; the values are read on the next draw.
        this.pointsMap = pointsMap;
    }

    public void setPointsColorMap(Map<String, String> colorMap) {
        this.pointColorMap = colorMap;
    }

    public void setIsShowTips(boolean isShowTips) {
        this.showTips = isShowTips;
    }

    public void setYAxisUnit(String unit) {
        this.yAxisUnit = unit;
    }

    public void setXAxisInterval(int interval) {
        // Used as a modulus in drawAxisLine, so 0 throws ArithmeticException there; it also scales
        // tipHalfWidth during layout.
        this.xAxisInterval = interval;
    }
}
