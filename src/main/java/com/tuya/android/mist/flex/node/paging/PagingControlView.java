package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The page dots of a paging node: one dot a page, the current one in the selected colour.
 */
public class PagingControlView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private float dotSize;
    private float dotMargin;
    private int selectColor;
    private int unSelectColor;
    private int selected;

    public PagingControlView(Context context) {
        super(context);
    }

    public PagingControlView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PagingControlView setDotSize(float dotSize) {
        this.dotSize = dotSize;
        return this;
    }

    public PagingControlView setDotMargin(float dotMargin) {
        this.dotMargin = dotMargin;
        return this;
    }

    public PagingControlView setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        return this;
    }

    public PagingControlView setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        return this;
    }

    public void setSelected(int index) {
        selected = pageSize > 0 ? index % pageSize : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == selected ? selectColor : unSelectColor);
            canvas.drawCircle(radius + i * (dotSize + dotMargin), radius, radius, paint);
        }
    }
}
