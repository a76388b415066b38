/*
 * Lays out and draws a y axis: a vertical line at the right edge of the label column, one
 * horizontal line per y label spaced evenly up from drawHeight, and each label's text centred in
 * the column. onMeasure runs setupPaints, then layoutAxis, and onDraw reapplies the paints before
 * drawing. Its protected fields hold the layout results that MultiLineChart reuses for its own
 * drawing.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 垂直方向的 Y 轴数值显示
 *
 */
public class YAxisView extends com.tuya.smart.uispecs.component.simpleLineChart.YAxisView {

    protected float fontSize = 12.0f;
    protected int topMargin;
    protected int labelSpacing;
    protected int labelPadding;
    protected int labelWidth;
    protected String[] xItems = {};
    /**
     * Only index 0, the x of the vertical axis, is set here; the array is resized to xItems on
     * each draw.
     */
    protected int[] tickPositions;

    /** The color of axis line. */
    protected int axisLineColor = Color.parseColor("#58C7ED");

    /** The paint for draw the axis line and ticks. */
    protected Paint axisLinePaint;

    /** The path for draw the axis line. */
    protected Path axisPath;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        axisLinePaint = new Paint();
        axisPath = new Path();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setupPaints();
        layoutAxis();
    }

    protected void layoutAxis() {
        if (specHeight > 0) {
            height = specHeight;
        }

        // topMargin is half of dpToPx(yAxisFontSize + 2); labelSpacing is taken off the bottom as
        // room for the x labels.
        topMargin = dpToPx(yAxisFontSize + 2.0f) / 2;

        labelSpacing = dpToPx(this.fontSize + 9.0f);
        labelPadding = dpToPx(10.0f);

        drawHeight = height - labelSpacing;

        // The last label's width sets the label column, so yAxisLabels must be non-empty before
        // measuring; an empty array throws here.
        labelWidth = (int) axisPaint.measureText(yAxisLabels[yAxisLabels.length - 1]);
        if (labelWidth > 0) {
            width = labelWidth + labelPadding + dpToPx(1.0f) / 2;
        }
    }

    protected void setupPaints() {
        axisPaint.setTextSize(dpToPx(yAxisFontSize));
        axisPaint.setColor(yAxisTextColor);
        axisPaint.setAntiAlias(true);

        axisLinePaint.setColor(axisLineColor);
        axisLinePaint.setStrokeWidth(dpToPx(1.0f));
        axisLinePaint.setAntiAlias(true);
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        setupPaints();
        // Nothing is drawn until both label arrays hold entries.
        if (xItems.length == 0 || yAxisLabels.length == 0) {
            return;
        }
        drawAxisLine( canvas );
        drawLabels( canvas );
    }

    private void drawAxisLine( Canvas canvas ) {
        // Calculate the X axis to scale the position
        tickPositions = new int[xItems.length];
        tickPositions[0] = labelWidth + labelPadding;

        axisPath.reset();
        axisPath.moveTo(tickPositions[0], topMargin);
        axisPath.lineTo(tickPositions[0], drawHeight + dpToPx(1.0f) / 2);

        canvas.drawPath(axisPath, axisLinePaint);
    }

    private void drawLabels( Canvas canvas ) {
        int chartHeight = drawHeight - topMargin;
        int spacing = yAxisLabels.length > 1 ? chartHeight / (yAxisLabels.length - 1) : 0;

        for (int i = 0; i < yAxisLabels.length; i++) {
            int y = drawHeight - i * spacing;
            axisPath.reset();
            axisPath.moveTo(tickPositions[0] - dpToPx(1.0f) / 2, y);
            axisPath.lineTo(width, y);
            canvas.drawPath(axisPath, axisLinePaint);

            float startX;
            // Centres the text in the label column: labelWidth 40, padding 20 and a 30 px label
            // start at (60 - 30) / 2 = 15, with the baseline 4 units below the line.
            startX = (labelWidth + labelPadding - axisPaint.measureText(yAxisLabels[i])) / 2.0f;

            canvas.drawText(yAxisLabels[i], startX, y + dpToPx(4.0f), axisPaint);
        }
    }



    /**
     * Set x-axis scales value
     */
    public void setXItem(String[] items) {
        // Stored without redrawing; it takes effect at the next draw.
        xItems = items;
    }

    /**
     * Set y-axis scales value
     */
    public void setYItem(String[] items) {
        // Must be non-empty before the next measure, since layoutAxis reads its last entry.
        yAxisLabels = items;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /**
     * 设置 X 轴的文字的尺寸
     */
    public void setXAxisFontSize(float size) {
        // Feeds labelSpacing at the next layoutAxis and, in MultiLineChart, the x label paint
        // size.
        this.fontSize = size;
    }
}
