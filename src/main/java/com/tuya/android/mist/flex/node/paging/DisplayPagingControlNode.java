/*
 * Flex node for the page indicator row of dots. Dot size and gap start at 7 and 9 dp converted to
 * pixels, and the node is fixed. setPageSize then scales them and sets the node's width and
 * height. createView passes the same values to a PagingControlView.
 */
package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.container.MistContainerView;

/**
 * 分页控制器。Paging 的翻页指示器。
 */

public class DisplayPagingControlNode extends DisplayNode {
    private int pageSize;
    protected float mDotMargin;
    protected float mDotSize;

    private static final int DOT_SIZE_DP = 7;
    private static final int DOT_MARGIN_DP = 9;

    protected int pageControlColor = Integer.MAX_VALUE;
    protected int pageControlSelectedColor = 0xffffffff;

    public DisplayPagingControlNode(MistContext mistContext) {
        super(mistContext, false);
        mDotSize = DOT_SIZE_DP * mistContext.displayMetrics.density;
        mDotMargin = DOT_MARGIN_DP * mistContext.displayMetrics.density;
        mFlexNode.setFixed(true);
    }

    public void setAttributes(int pageControlColor, int pageControlSelectedColor) {
        this.pageControlColor = pageControlColor;
        this.pageControlSelectedColor = pageControlSelectedColor;
    }

    /**
     * Each call multiplies dot size and margin by scale again. Example: density 2 gives dot 14 and
     * margin 18; with size 3 and scale 1 the width is 14*3 + 2*18 = 78 and the height is 14.
     */
    public void setPageSize(int size, float scale) {
        mDotSize *= scale;
        mDotMargin *= scale;
        this.pageSize = size;
        // max keeps the margin total at 0 when size is 0, so no negative width.
        float totalMargin = Math.max(0, size - 1) * mDotMargin;
        mFlexNode.setSize(new FlexDimension[]{new FlexDimension(mDotSize * size + totalMargin, FlexDimension.TYPE_PX), new FlexDimension(mDotSize, FlexDimension.TYPE_PX)});
    }

    @Override
    public View createView(Context context) {
        return new PagingControlView(context)
                .setPageSize(pageSize)
                .setDotSize(mDotSize)
                .setDotMargin(mDotMargin)
                .setSelectColor(pageControlSelectedColor)
                .setUnSelectColor(pageControlColor);
    }

    @Override
    public View getView(Context context, ViewGroup parent, View cachedView) {
        PagingControlView pagingControlView = (PagingControlView) super.getView(context, parent, cachedView);
        // The selected dot is reset to the first page every time a view is handed out.
        pagingControlView.setSelected(0);
        // Layout params come from this node's layout result relative to its parent, placing the
        // dots inside the paging view.
        MistContainerView.LayoutParams lp = new MistContainerView.LayoutParams(layoutResult, density);
        lp.fillLayoutResult(layoutResult, getParentNode(), density);
        pagingControlView.setLayoutParams(lp);
        return pagingControlView;
    }
}
