package com.tuya.android.mist.flex.node.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.LayoutResult;

/**
 * The view of a container node: it places each child at the position and size its layout gave.
 */
public class MistContainerView extends BaseContainer {

    public MistContainerView(Context context) {
        super(context);
    }

    /**
     * A child's place in px: position (x, y) and size (width, height).
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;

        public LayoutParams(LayoutResult result, float density) {
            super((int) Math.ceil(result.size[0] * density), (int) Math.ceil(result.size[1] * density));
        }

        /**
         * The position is the layout's, moved by the parent's offset when the parent container
         * has no view of its own and its children sit in the grandparent's view.
         */
        public void fillLayoutResult(LayoutResult result, DisplayNode parent, float density) {
            float left = result.position[0];
            float top = result.position[1];
            if (parent instanceof DisplayContainerNode && ((DisplayContainerNode) parent).coordinatePoint != null) {
                left += ((DisplayContainerNode) parent).coordinatePoint.x;
                top += ((DisplayContainerNode) parent).coordinatePoint.y;
            }
            x = (int) Math.ceil(left * density);
            y = (int) Math.ceil(top * density);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.width >= 0 && lp.height >= 0) {
                child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        if (own != null && own.width >= 0 && own.height >= 0) {
            setMeasuredDimension(own.width, own.height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int x = lp instanceof LayoutParams ? ((LayoutParams) lp).x : 0;
            int y = lp instanceof LayoutParams ? ((LayoutParams) lp).y : 0;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
