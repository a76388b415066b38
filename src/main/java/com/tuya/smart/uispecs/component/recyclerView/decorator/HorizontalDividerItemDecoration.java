/*
 * Item decoration that reserves space below each RecyclerView item and computes where that item's
 * horizontal divider goes. Divider thickness comes from the first provider that is set, checked in
 * the order paint, size, drawable. Horizontal extent is the parent's width less its padding and
 * the per-position margins from a MarginProvider, which defaults to zero on both sides. Bounds add
 * the child's translation so the divider moves with animated items.
 */
package com.tuya.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        this.marginProvider = builder.marginProvider;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {

        // Create a default rect.
        Rect bounds = new Rect(0, 0, 0, 0);

        // Calculate bounds positions.
        int translationX = (int) child.getTranslationX();
        int translationY = (int) child.getTranslationY();
        RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Get left & right margins.
        int leftMargin = marginProvider.getLeftMargin(position, parent);
        int rightMargin = marginProvider.getRightMargin(position, parent);

        // Set left and right bounds.
        bounds.left = parent.getPaddingLeft() + leftMargin + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - rightMargin + translationX;

        // Get divider size.
        int dividerSize = getDividerSize(position, parent);

        // A drawable fills a band below the child's bottom margin, e.g. bottom 100, margin 0, size
        // 2 gives top 100 and bottom 102; otherwise a zero-height rect marks the gap's middle
        // line, e.g. size 3 gives top and bottom 101.
        if (dividerType == FlexibleDividerDecoration.DividerType.DRAWABLE) {
            // Set top & bottom of bounds from child bottom only respect to dividerSize.
            bounds.top = child.getBottom() + childParams.bottomMargin + translationY;
            bounds.bottom = bounds.top + dividerSize;
        } else {
            // Set top & bottom of bounds from child bottom only respect to half of dividerSize.
            bounds.top = child.getBottom() + childParams.bottomMargin + (dividerSize / 2) + translationY;
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect rect, int position, RecyclerView parent) {
        // Set divider bounds.
        rect.set(0, 0, 0, getDividerSize(position, parent));
    }

    /**
     * When several providers are set, the order of checks decides the size; with none set, it
     * throws a RuntimeException.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        int bounds = 0;

        // Get divider bounds from provider.
        if (paintProvider != null) {
            // The stroke width is truncated to int, so a 1.5 px stroke reserves 1 px.
            bounds = (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            bounds = sizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            bounds = drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        } else
            throw new RuntimeException("failed to get size");

        // Return divider bounds.
        return bounds;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }

    public interface MarginProvider {
        int getLeftMargin(int position, RecyclerView parent);
        int getRightMargin(int position, RecyclerView parent);
    }
}
