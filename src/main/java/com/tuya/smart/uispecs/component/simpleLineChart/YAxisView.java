/*
 * Base chart view that fixes its size in onMeasure, takes drawHeight as the height minus a 40dp
 * bottom strip, and turns yAxisMax and yAxisNum into descending integer Y labels. Its own onDraw
 * paints only those labels and a "0" at the bottom. Subclasses such as SimpleLineChart reuse the
 * fields along with the label and dp helpers. The size setters take dp and only apply at the next
 * measure pass, because nothing here requests a new layout.
 */
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.android.common.utils.L;

import unnamed.DensityUtils;

public class YAxisView extends View {

    protected String[] yAxisLabels = new String[]{};
    protected int yAxisTextColor = Color.parseColor("#8E9091");
    protected float yAxisFontSize = 14;
    // Y轴文字画笔
    protected Paint axisPaint = new Paint();
    protected float yAxisMax;
    //宽度
    protected int width;

    protected int height;

    protected int specWidth;

    protected int specHeight;

    protected int yAxisNum;

    // 绘图区高度
    protected int drawHeight;

    protected Context context;

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
    }
    public YAxisView(Context context) {
        this(context,null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 获取宽
        if (widthMode == MeasureSpec.EXACTLY) {
            this.width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        // 获取高
        if (heightMode == MeasureSpec.EXACTLY) {
            this.height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST && this.specHeight <= 0) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }

        // Sizes set through the setters override the measure spec and are converted from dp:
        // specHeight 200 at density 3 gives a height of 600 and a drawHeight of 600 - 120 = 480.
        if(this.specWidth > 0) {
            this.width = dpToPx(this.specWidth);
        }

        if(this.specHeight > 0) {
            this.height = dpToPx(this.specHeight);
        }

        this.drawHeight = this.height - dpToPx(40);
        setMeasuredDimension(width,height);
        L.e("onMeasure","onMeasure");

    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateYAxisLabels();
        axisPaint.setTextSize(dpToPx(yAxisFontSize));
        axisPaint.setColor(yAxisTextColor);
        axisPaint.setAntiAlias(true);

        // Calculate the gap between y-axis labels
        int gap = drawHeight / (yAxisLabels.length + 1);
        L.e("wing",""+height);
        for (int i = 0; i < yAxisLabels.length; i++) {
            int y = (i + 1) * gap;
            canvas.drawText(yAxisLabels[i], dpToPx(10), y - dpToPx(6), axisPaint);
        }

        canvas.drawText("0", dpToPx(10), drawHeight - dpToPx(6), axisPaint);
    }

    /**
     * Labels run from the maximum down to one step, each truncated to int: yAxisMax 10 with
     * yAxisNum 4 gives a step of 2.5 and the labels "10", "7", "5", "2". If either value is not
     * positive, the previous labels stay in place.
     */
    protected void updateYAxisLabels() {
        // 根据最大值和分段数生成Y轴刻度
        if(this.yAxisMax > 0 && this.yAxisNum > 0) {
            String[] neeYAxisLabels = new String[yAxisNum];
            for (int i = 0; i < neeYAxisLabels.length; i++) {
                float value = (this.yAxisMax / this.yAxisNum) * (this.yAxisNum - i);
                neeYAxisLabels[i] = String.valueOf((int) value);
            }
            yAxisLabels = neeYAxisLabels;
        }
    }

    public void setYAxisMax(float maxValue) {
        this.yAxisMax = maxValue;
    }

    public void setWidth(int width) {
        this.specWidth = width;
    }
    public void setHeight(int height) {
        this.specHeight = height;
    }

    /**
     * The float overloads truncate toward zero, so 200.7 is stored as 200 dp.
     */
    public void setWidth(float widthDp) {
        this.specWidth = (int) widthDp;
    }
    public void setHeight(float heightDp) {
        this.specHeight = (int) heightDp;
    }

    public void setYAxisNum(int num) {
        this.yAxisNum = num;
    }

    public void setYAxisTextColor(int textColor) {
        this.yAxisTextColor = textColor;
    }

    public void setYAxisFontSize(float fontSize) {
        this.yAxisFontSize = fontSize;
    }

    protected int dpToPx(float dp) {
        return DensityUtils.dp2px(this.context,dp);
    }
}
