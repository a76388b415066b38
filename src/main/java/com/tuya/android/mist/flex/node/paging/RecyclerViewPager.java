package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows one page at a time and snaps to pages; it tells a listener when the page
 * changes.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int newPosition, int oldPosition);
    }

    private final LinearLayoutManager layoutManager;
    private OnPageChangedListener listener;
    private int currentPosition;
    private boolean scrollEnabled = true;
    private float millisPerPixel;

    public RecyclerViewPager(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        return scrollEnabled && super.onTouchEvent(e);
    }

    /**
     * Milliseconds a pixel when a page turns; 0, or endless from a view of no size, keeps the list's own speed.
     */
    public void setScrollSpeed(float millisPerPixel) {
        this.millisPerPixel = millisPerPixel;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (millisPerPixel > 0 && millisPerPixel < Float.POSITIVE_INFINITY) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return millisPerPixel;
                }
            };
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        } else {
            super.smoothScrollToPosition(position);
        }
        pageChanged(position);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        pageChanged(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (first != NO_POSITION) {
                pageChanged(first);
            }
        }
    }

    void pageChanged(int position) {
        int old = currentPosition;
        currentPosition = position;
        if (old != position && listener != null) {
            listener.OnPageChanged(position, old);
        }
    }
}
