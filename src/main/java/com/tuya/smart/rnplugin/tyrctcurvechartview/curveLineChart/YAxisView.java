/*
 * Draws the fixed Y axis of a temperature curve chart: numeric labels with dashed grid lines, the
 * ℃ or ℉ unit, and three translucent bands for the normal, low-fever and high-fever ranges.
 * setYItem derives the value scale from the label strings. onMeasure fixes the pixel size and axis
 * height. onDraw maps temperatures to pixels using both. setYItem must run before the first draw,
 * and the setters before the measure or draw that should use them, because none of them requests a
 * new layout or redraw.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Y轴view
 */

public class YAxisView extends View {
    /**
     * Y 数据
     */
    private String[] yItems;
    /**
     * Y 轴值域
     */
    private float valueRange;
    /**
     * Y 轴初始值
     */
    private float firstValue;
    /**
     * 每一格数据
     */
    private float valueStep;
    /**
     * 父容器测量的宽
     */
    private int measuredWidth;
    /**
     * 父容器测量的高
     */
    private int measuredHeight;
    /**
     * 用户设置的宽
     */
    private int fixedWidth = 0;
    /**
     * 用户设置的高
     */
    private int fixedHeight = 0;
    /**
     * Y轴高度
     */
    private int axisHeight;
    /**
     * Y轴文字颜色
     */
    private int yAxisTextColor = Color.parseColor("#8E9091");
    /**
     * Y 轴字体大小
     */
    private float yAxisFontSize = 14f;
    /**
     * Reused across draws: onDraw restyles the grid and text paints each time and fully resets the
     * area paint before drawing the bands.
     */
    private Paint gridPaint;
    private Paint textPaint;
    private Paint areaPaint;
    /**
     * 虚线
     */
    private DashPathEffect dashEffect;
    /**
     * Kept only so dpToPx can read the screen density.
     */
    private Context context;
    /**
     * 正常体温区域背景颜色
     */
    private int normalTempAreaColor = Color.parseColor("#7ED321");

    /**
     * 正常体温透明度
     */
    private float normalTempColorOpacity = 0.1f;

    /**
     * 低烧体温区域背景颜色
     */
    private int lowFeverTempAreaColor = Color.parseColor("#f5a623");
    /**
     * 低烧体温区域背景透明度
     */
    private float lowFeverColorOpacity = 0.15f;

    /**
     * 高烧体温区域背景颜色
     */
    private int highFeverTempAreaColor = Color.parseColor("#FF0002");
    /**
     * 高烧体温区域背景透明度
     */
    private float highFeverColorOpacity = 0.15f;
    /**
     * 是否是摄氏度
     */
    private boolean centigrade;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the paints are created once and styled later in onDraw.
     */
    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts empty, and onDraw throws on an empty array, so setYItem must run before the view
        // is first drawn.
        yItems = new String[]{};
        gridPaint = new Paint();
        // Dashes of 20 px drawn and 20 px skipped, starting 1 px into the pattern; used for the
        // horizontal grid lines.
        dashEffect = new DashPathEffect(new float[]{20, 20}, 1);
        textPaint = new Paint();
        areaPaint = new Paint();
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);

        // Width must arrive as an exact size; AT_MOST throws, and UNSPECIFIED leaves measuredWidth
        // at its previous value.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthVal;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        // An AT_MOST height is accepted only when setHeight gave a positive dp height, which then
        // replaces it below.
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightVal;
        } else if (heightMode == MeasureSpec.AT_MOST && fixedHeight <= 0) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        // fixedWidth and fixedHeight are in dp and override whatever size the parent offered.
        if (fixedWidth > 0) {
            measuredWidth = dpToPx(fixedWidth);
        }
        if (fixedHeight > 0) {
            measuredHeight = dpToPx(fixedHeight);
        }
        // The lowest 40 dp are left out of the scale, so labels, grid lines and bands all map onto
        // axisHeight px from the top. Example: 300 dp at density 2 gives 600 px, leaving an axis
        // of 520 px.
        axisHeight = measuredHeight - dpToPx(40);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no labels, the row height below would divide by zero.
        if (yItems.length == 0) {
            throw new IllegalArgumentException("X or Y items is null");
        }
        textPaint.setTextSize(dpToPx(yAxisFontSize));
        textPaint.setColor(yAxisTextColor);
        textPaint.setAntiAlias(true);
        // Grid lines are 1 dp dashed strokes at 15% opacity (alpha 38). setAlpha comes after
        // setColor because setColor also replaces the alpha.
        gridPaint.setColor(Color.parseColor("#7A8FAC"));
        gridPaint.setStrokeWidth(dpToPx(1));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(dashEffect);
        gridPaint.setAlpha((int) (255 * 0.15f));
        Path path = new Path();
        // Each label gets an equal row, and label i sits 6 dp above the line at (i+1)*height. With
        // axisHeight 520 and 4 labels, rows are 130 px and the lines fall at 130, 260, 390 and
        // 520.
        int height = axisHeight / yItems.length;
        for (int i = 0; i < yItems.length; i++) {
            float startY = (1 + i) * height;
            path.reset();
            path.moveTo(0, startY);
            path.lineTo(measuredWidth, startY);
            canvas.drawText(yItems[i], dpToPx(10), startY - dpToPx(6), textPaint);
            canvas.drawPath(path, gridPaint);
        }
        String uint;
        if (centigrade) {
            uint = "℃";
        } else {
            uint = "℉";
        }
        // The unit symbol goes in the top row, which has no label, halfway down to the first
        // label's baseline.
        canvas.drawText(uint, dpToPx(10), (height - dpToPx(6)) / 2, textPaint);
        //绘制前三高的体温区域
        float topValue = firstValue + valueStep;
        float temperatureM;//正常体温下限
        float temperatureLimitM1;//正常体温上限
        float temperatureLimitM2;//高烧体温下限
        float temperatureM1;//超烧体温
        // Band limits come from CurveLineChart's static thresholds for the chosen unit, so the
        // labels must use that same unit.
        if (centigrade) {
            temperatureM = (float) CurveLineChart.centigradeNormalMin;
            temperatureLimitM1 = (float) CurveLineChart.centigradeNormalMax;
            temperatureLimitM2 = (float) CurveLineChart.centigradeHighFeverMin;
            temperatureM1 = (float) CurveLineChart.centigradeHighFeverMax;
        } else {
            temperatureM = (float) CurveLineChart.fahrenheitNormalMin;
            temperatureLimitM1 = (float) CurveLineChart.fahrenheitNormalMax;
            temperatureLimitM2 = (float) CurveLineChart.fahrenheitHighFeverMin;
            temperatureM1 = (float) CurveLineChart.fahrenheitHighFeverMax;
        }
        // reset clears the previous draw's colour and alpha; each band then sets its colour before
        // its alpha, since setColor also overwrites alpha.
        areaPaint.reset();
        areaPaint.setStyle(Paint.Style.FILL);
        //绘制正常体温区域
        float valueY1 = (topValue - temperatureM) / valueRange;
        float valueY2 = (topValue - temperatureLimitM1) / valueRange;
        float validValueH1 = axisHeight * valueY1;
        float validValueH2 = axisHeight * valueY2;
        areaPaint.setColor(normalTempAreaColor);
        areaPaint.setAlpha((int) (255 * normalTempColorOpacity));
        canvas.drawRect(0, validValueH2, measuredWidth, validValueH1, areaPaint);

        //绘制低烧体温区域
        float valueY3 = (topValue - temperatureLimitM2) / valueRange;
        float validValueH3 = axisHeight * valueY3;
        areaPaint.setColor(lowFeverTempAreaColor);
        areaPaint.setAlpha((int) (255 * lowFeverColorOpacity));
        canvas.drawRect(0, validValueH3, measuredWidth, validValueH2, areaPaint);
        //绘制高烧体温区域
        float valueY4 = (topValue - temperatureM1) / valueRange;
        float validValueH4 = axisHeight * valueY4;
        areaPaint.setColor(highFeverTempAreaColor);
        areaPaint.setAlpha((int) (255 * highFeverColorOpacity));
        canvas.drawRect(0, validValueH4, measuredWidth, validValueH3, areaPaint);
    }

    /**
     * Height in dp, read by onMeasure; a positive value overrides the parent's height and allows
     * an AT_MOST spec.
     */
    public void setHeight(int height) {
        this.fixedHeight = height;
    }

    public void setYAxisTextColor(int color) {
        this.yAxisTextColor = color;
    }

    public void setYAxisFontSize(float size) {
        this.yAxisFontSize = size;
    }

    /**
     * true selects ℃ and the Celsius thresholds; false selects ℉ and the Fahrenheit thresholds.
     */
    public void setIsentigrade(boolean isentigrade) {
        this.centigrade = isentigrade;
    }

    /**
     * 设置正常体温区域的背景色
     */
    public void setNormalTempAreaColor(int color) {
        this.normalTempAreaColor = color;
    }

    /**
     * 设置低烧体温背景色
     */
    public void setLowFeverTempAreaColor(int color) {
        this.lowFeverTempAreaColor = color;
    }

    /**
     * 设置高烧体温区域的背景色
     */
    public void setHighFeverTempAreaColor(int color) {
        this.highFeverTempAreaColor = color;
    }

    /**
     * 设置正常体温区域透明度
     */
    public void setNormalTempColorOpacity(float opacity) {
        this.normalTempColorOpacity = opacity;
    }

    /**
     * 设置低烧背景透明度0-1
     */
    public void setLowFeverColorOpacity(float opacity) {
        this.lowFeverColorOpacity = opacity;
    }

    /**
     * 设置高烧区域背景透明度0-1
     */
    public void setHighFeverColorOpacity(float opacity) {
        this.highFeverColorOpacity = opacity;
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, plus 0.5, truncated to 39.
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Labels are parsed as numbers, top row first. Float.valueOf throws NumberFormatException on
     * non-numeric text, and fewer than two labels leave no gap to divide by.
     */
    public void setYItem(String[] yItems) {
        int length = yItems.length;
        // The step is the even spacing implied by the first and last labels: 40 to 34 over 3 gaps
        // is 2. valueRange then covers length steps, one more than the labels span, which makes
        // room for the top row.
        valueStep = (Float.valueOf(yItems[0]) - Float.valueOf(yItems[length - 1])) / (length - 1);
        valueRange = valueStep * length;
        this.yItems = yItems;
        firstValue = Float.valueOf(yItems[0]);
    }

}
