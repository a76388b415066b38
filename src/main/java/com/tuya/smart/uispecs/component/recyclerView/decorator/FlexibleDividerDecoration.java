package com.tuya.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after each item of a list, drawn as a line of a paint or as a drawable. A subclass
 * places it (getDividerBound) and reserves its room (setItemOffsets).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE, PAINT
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    protected DividerType dividerType;
    protected PaintProvider paintProvider;
    protected SizeProvider sizeProvider;
    protected DrawableProvider drawableProvider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paintProvider = builder.paintProvider;
        sizeProvider = builder.sizeProvider;
        drawableProvider = builder.drawableProvider;
        dividerType = drawableProvider != null ? DividerType.DRAWABLE : DividerType.PAINT;
    }

    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect rect, int position, RecyclerView parent);

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        setItemOffsets(rect, parent.getChildAdapterPosition(view), parent);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            } else {
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.dividerPaint(position, parent));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        private PaintProvider paintProvider;
        private SizeProvider sizeProvider;
        private DrawableProvider drawableProvider;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** Draws the divider as a line of this colour. */
        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        /** The divider's thickness, a dimension resource. */
        public T sizeResId(int sizeResId) {
            final int size = context.getResources().getDimensionPixelSize(sizeResId);
            sizeProvider = (position, parent) -> size;
            return (T) this;
        }

        public T drawable(final Drawable drawable) {
            drawableProvider = (position, parent) -> drawable;
            return (T) this;
        }

        /** A line divider takes its paint from the colour and size given. */
        protected void checkBuilderParams() {
            if (drawableProvider == null && paintProvider == null) {
                final Paint paint = new Paint();
                paint.setColor(color);
                paint.setStrokeWidth(sizeProvider == null ? 2 : sizeProvider.dividerSize(0, null));
                paintProvider = (position, parent) -> paint;
            }
        }
    }
}
