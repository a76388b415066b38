/*
 * Draws a line chart inside the area that YAxisView measures. It draws dashed horizontal grid
 * lines with Y labels, X labels in the 40dp strip below drawHeight, line segments through the
 * string point values, a filled shadow under them, and circle markers with value text. Each point
 * takes its x from the X label with the same index, so points must not outnumber xItems. Y scaling
 * depends on yAxisMax and yAxisNum set on the base class. The setters only store values and never
 * request a redraw, so new values appear at the next onDraw.
 */
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.tuya.smart.android.common.utils.L;

public class SimpleLineChart extends YAxisView {
    // 是否显示Y轴
    private boolean showYAxis = true;
    // X轴item值
    private String[] xItems = new String[]{};
    // X轴字体颜色
    private int xAxisTextColor =  Color.parseColor("#8E9091");
    // X轴字体大小
    private float xAxisFontSize = 12;
    // X轴间隔距离
    private int xAxisIntervalWidth = 0;
    // 点颜色
    private int pointColor = Color.parseColor("#8E9091");
    // 点值
    private String[] points = new String[]{};
    // 点字体颜色
    private int pointTextColor = Color.parseColor("#8E9091");
    // 点字体大小
    private float pointFontSize = 14;
    // 阴影颜色
    private int shadowColor = 0;
    // 阴影透明度
    private float shadowColorOpacity = 0;

    // 使用 DashPathEffect 设置虚线的样式
    DashPathEffect dashEffect = new DashPathEffect(new float[]{20, 20}, 1);

    private Paint textPaint = new Paint();
    private Paint linePaint = new Paint();

    public SimpleLineChart(Context context) {
        super(context,null);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public SimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateYAxisLabels();

        // updateYAxisLabels fills the labels only once yAxisMax and yAxisNum are both positive, so
        // an unconfigured chart shows just the "no data" text.
        if ((xItems.length == 0) || (yAxisLabels.length == 0)) {
            int textWidth = (int) textPaint.measureText("no data");
            canvas.drawText("no data", width / 2 - textWidth / 2, height / 2, textPaint);
            return;
        }
        // 绘制x items
        textPaint.setTextSize(dpToPx(xAxisFontSize));
        textPaint.setColor(xAxisTextColor);
        textPaint.setAntiAlias(true);

        // 设置Y轴文字画笔
        axisPaint.setTextSize(dpToPx(yAxisFontSize));
        axisPaint.setColor(yAxisTextColor);
        axisPaint.setAntiAlias(true);

        if (points == null || points.length == 0) {
            int textWidth = (int) textPaint.measureText("no data");
            canvas.drawText("no data", width / 2 - textWidth / 2, height / 2, textPaint);
            return;
        }
        // 绘制虚线
        int gap = drawHeight / (yAxisLabels.length + 1);
        linePaint.setColor(Color.parseColor("#7A8FAC"));
        linePaint.setStrokeWidth(dpToPx(1));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect); // 设置虚线的样式
        // Alpha is set after the colour so the colour does not reset it; 38 out of 255 keeps the
        // grid faint.
        linePaint.setAlpha(38);

        Path path = new Path(); // 创建一个 Path 对象来表示虚线的路径
        L.e("wing",""+height);
        for (int i = 0; i < yAxisLabels.length; i++) {
            int y = (i + 1) * gap;
            path.reset(); // 重置 Path 对象
            path.moveTo(0, y);
            path.lineTo(width, y);
            if(showYAxis) {
                canvas.drawText(yAxisLabels[i], dpToPx(10), y - dpToPx(6), axisPaint);
            }
            canvas.drawPath(path, linePaint);
        }
        if(showYAxis) {
            canvas.drawText("0", dpToPx(10), drawHeight - dpToPx(6), axisPaint);
        }

        //x轴坐标位置
        int[] xPoints = new int[xItems.length];
        L.e("wing",""+xPoints.length);
        // X labels are shifted right by the width of the top Y label, measured with the X-axis
        // text paint.
        int startX = (int) textPaint.measureText(yAxisLabels[0]);
        int w = 5;
        int intervalWidth;
        // An explicit interval is given in dp. Otherwise the width minus a 5dp margin is split
        // evenly: 1000px wide at density 2 with three items gives (1000 - 10) / 3 = 330px.
        if(this.xAxisIntervalWidth > 0) {
            intervalWidth = dpToPx(this.xAxisIntervalWidth);
        } else {
            intervalWidth = (width - dpToPx(w)) / xItems.length ;
        }

        // Centres the X labels roughly in the 40dp strip that onMeasure reserves below drawHeight.
        int xItemY = ((dpToPx(40) + dpToPx(yAxisFontSize)) / 2) + drawHeight;
        for (int i = 0; i < xItems.length; i++) {
            String xItem = xItems[i];
            int x = startX + intervalWidth * i;
            canvas.drawText(xItem, x + dpToPx(w), xItemY, textPaint);
            // Each data x is the label's horizontal centre after the 5dp offset, plus 10 raw
            // pixels.
            xPoints[i] = (int) (x + textPaint.measureText(xItems[i]) / 2 + dpToPx(w) + 10);
        }

        Paint pointpaint = new Paint();
        pointpaint.setColor(pointColor); // 圆的填充色
        pointpaint.setAntiAlias(true); // 启用抗锯齿

        Paint pointCenterPaint = new Paint();
        pointCenterPaint.setColor(Color.WHITE); // 圆心的填充色，设置为白色
        pointCenterPaint.setAntiAlias(true); // 启用抗锯齿

        Paint linePoint = new Paint();
        linePoint.setColor(pointColor); // 设置线的颜色
        linePoint.setAntiAlias(true); // 启用抗锯齿
        linePoint.setStrokeWidth(dpToPx(2)); // 设置线的宽度

        Paint paint = new Paint();
        paint.setTextSize(dpToPx(pointFontSize));
        paint.setColor(pointTextColor);
        paint.setAntiAlias(true);

        Path linePath = new Path();
        // 存储坐标点的屏幕坐标

        int startY = drawHeight;
        // The shadow path starts on the baseline under the first label.
        linePath.moveTo(xPoints[0], startY);
        int preY = 0;
        int nowY;
        // Y轴最大值
        float maxYValue = (yAxisMax * (yAxisNum + 1)) / yAxisNum;
        for (int i = 0; i < points.length; i++) {
            // Double.valueOf parses each point string; a non-numeric entry throws
            // NumberFormatException and ends the draw.
            double yRatio = (maxYValue - Double.valueOf(points[i])) / maxYValue;
            nowY = (int) (drawHeight * yRatio);

            linePath.lineTo(xPoints[i], nowY);

            // 画线
            if (i > 0) {
                canvas.drawLine(xPoints[i - 1], preY, xPoints[i], nowY, linePoint);
            }
            preY = nowY;
        }

        // setAlpha after setColor replaces the colour's alpha with shadowColorOpacity scaled from
        // 0..1 to 0..255, so 0.5 gives 127.
        Paint shadow = new Paint();
        shadow.setColor(shadowColor);
        shadow.setAlpha((int) (shadowColorOpacity * 255)); // 透明度
        // Drops the path back to drawHeight under the last X label and closes it, so the fill
        // covers the area between the line and the baseline.
        linePath.lineTo(xPoints[xItems.length - 1], drawHeight);
        linePath.close();
        canvas.drawPath(linePath, shadow);

        // Markers are drawn in a second pass so they sit above both the line segments and the
        // shadow; each value's text starts 10dp left of its point and 10dp above it.
        for (int i = 0; i < points.length; i++) {
            double yRatio = (maxYValue - Double.valueOf(points[i])) / maxYValue;
            nowY = (int) (drawHeight * yRatio);
            linePath.lineTo(xPoints[i], nowY);
            // 画点
            int pointRadius = dpToPx(5);
            canvas.drawCircle(xPoints[i], nowY, pointRadius, pointpaint);
            canvas.drawCircle(xPoints[i], nowY, dpToPx(3), pointCenterPaint);
            canvas.drawText(points[i], xPoints[i] - dpToPx(10), nowY - dpToPx(10), paint);
        }

    }

    public void setXAxisintervalWidth(int intervalWidth) {
        this.xAxisIntervalWidth = intervalWidth;
    }

    public void setXItem(String[] xItem) {
        this.xItems = xItem;
    }

    public void setXAxisTextColor(int textColor) {
        this.xAxisTextColor = textColor;
    }

    public void setXAxisFontSize(float fontSize) {
        this.xAxisFontSize = fontSize;
    }

    public void setPointColor(int color) {
        this.pointColor = color;
    }

    public void setPoints(String[] points) {
        this.points = points;
    }

    public void setPointTextColor(int textColor) {
        this.pointTextColor = textColor;
    }

    public void setPointFontSize(float fontSize) {
        this.pointFontSize = fontSize;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowColorOpacity(float shadowColorOpacity) {
        this.shadowColorOpacity = shadowColorOpacity;
    }

    public void setYAxisIsShow(boolean isShow) {
        this.showYAxis = isShow;
    }
}
