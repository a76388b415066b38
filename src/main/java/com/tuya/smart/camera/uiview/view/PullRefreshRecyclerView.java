package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for fresh data when it is pulled past its start, and for more past its end.
 */
public class PullRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing;

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            private boolean dragged;

            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragged = true;
                } else if (state == SCROLL_STATE_IDLE && dragged && refreshListener != null && !refreshing) {
                    dragged = false;
                    if (!canScrollHorizontally(-1) && !canScrollVertically(-1)) {
                        refreshing = true;
                        refreshListener.onRefresh();
                    } else if (!canScrollHorizontally(1) && !canScrollVertically(1)) {
                        refreshListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }
}
