// Stand-in for Litho's ComponentHost (see Component): a view that places its children where the layout put them.
package com.facebook.litho;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ComponentHost extends ViewGroup {

    public ComponentHost(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(params.width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(params.height, 0), MeasureSpec.EXACTLY));
            }
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        setMeasuredDimension(own != null && own.width >= 0 ? own.width : MeasureSpec.getSize(widthMeasureSpec),
                own != null && own.height >= 0 ? own.height : MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                child.layout(params.left, params.top, params.left + params.width, params.top + params.height);
            }
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int left;
        public final int top;

        LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }
}

