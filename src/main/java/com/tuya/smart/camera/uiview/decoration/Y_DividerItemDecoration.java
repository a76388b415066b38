package com.tuya.smart.camera.uiview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that leaves room for, and draws, the lines {@link #getDivider} gives each item.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition, int viewType);

    private int px(Y_Divider.SideLine line, float dp) {
        return line == null ? 0 : (int) (dp * density + 0.5f);
    }

    private Y_Divider dividerOf(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        return getDivider(holder.getAdapterPosition(), holder.getItemViewType());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = dividerOf(view, parent);
        outRect.set(0, px(divider.top, divider.top == null ? 0 : divider.top.widthDp),
                px(divider.right, divider.right == null ? 0 : divider.right.widthDp),
                px(divider.bottom, divider.bottom == null ? 0 : divider.bottom.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = dividerOf(child, parent);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            Y_Divider.SideLine line = divider.top;
            if (line != null) {
                draw(c, line, left + px(line, line.startPaddingDp), top - px(line, line.widthDp), right - px(line, line.endPaddingDp), top);
            }
            line = divider.bottom;
            if (line != null) {
                draw(c, line, left + px(line, line.startPaddingDp), bottom, right - px(line, line.endPaddingDp), bottom + px(line, line.widthDp));
            }
            line = divider.right;
            if (line != null) {
                draw(c, line, right, top + px(line, line.startPaddingDp), right + px(line, line.widthDp), bottom - px(line, line.endPaddingDp));
            }
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, int left, int top, int right, int bottom) {
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
