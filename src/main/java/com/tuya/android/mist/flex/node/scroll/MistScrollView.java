/*
 * Vertical scroll view used for every non-horizontal direction. It stops ancestors from
 * intercepting touches from a down event until the matching up or cancel. It forwards scroll
 * offsets to an optional listener and maps the indicator setting to its vertical scrollbar.
 */
package com.tuya.android.mist.flex.node.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MistScrollView extends ScrollView implements IScrollView {

    public interface onScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /**
     * Null means no listener; onScrollChanged checks for it before forwarding.
     */
    private onScrollListener mOnScrollListener;

    int mComponentWidth;
    int mComponentHeight;

    public MistScrollView(Context context) {
        super(context);
    }

    public void setOnScrollListener(onScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void setContainerSize(int width, int height) {
        mComponentWidth = width;
        mComponentHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking removes the pointer index bits, so multi-touch actions still compare equal to
        // the plain constants.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        if (actionCode == MotionEvent.ACTION_DOWN) {
            //防止父类拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The disallow flag is set before ScrollView sees the down event and cleared only after it
        // has handled the up or cancel.
        boolean res = super.dispatchTouchEvent(ev);
        if (actionCode == MotionEvent.ACTION_UP
                || actionCode == MotionEvent.ACTION_CANCEL) {
            //还原
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return res;
    }


    /**
     * 功能描述: 监听滚动
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Called after super, so the listener sees offsets the view has already applied.
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void showIndicator(boolean show) {
        setVerticalScrollBarEnabled(show);
    }

}
