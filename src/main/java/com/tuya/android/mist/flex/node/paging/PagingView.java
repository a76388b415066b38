package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.android.mist.flex.node.LayoutResult;

/**
 * The view of a paging node: the pages, their dots on top, and an optional auto scroll.
 */
public class PagingView extends FrameLayout implements RecyclerViewPager.OnPageChangedListener {

    private final RecyclerViewPager pager;
    private PagingControlView pagingControl;
    private RecyclerViewPager.OnPageChangedListener listener;
    private AutoRunner autoRunner;

    public PagingView(Context context) {
        super(context);
        pager = new RecyclerViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setOnPageChangedListener(this);
    }

    public RecyclerViewPager getPager() {
        return pager;
    }

    /**
     * Direction 0 pages horizontally, else vertically; an auto scroll of s seconds turns a page
     * every s seconds.
     */
    public void setPaging(boolean paging, boolean infiniteLoop, float autoScroll, int scrollDirection, LayoutResult layoutResult) {
        pager.setOrientation(scrollDirection == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        if (autoScroll > 0 && autoRunner == null) {
            autoRunner = new AutoRunner(pager).setInterval((long) (autoScroll * 1000));
        }
    }

    public void setScrollEnabled(boolean enabled) {
        pager.setScrollEnabled(enabled);
    }

    public void setPagingControl(PagingControlView control) {
        if (pagingControl != null && pagingControl != control) {
            removeView(pagingControl);
        }
        pagingControl = control;
        if (control.getParent() == null) {
            addView(control);
        }
    }

    public void setOnPageChangeListener(RecyclerViewPager.OnPageChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Milliseconds a pixel when a page turns.
     */
    public void setScrollSpeed(float scrollSpeed) {
        pager.setScrollSpeed(scrollSpeed);
    }

    @Override
    public void OnPageChanged(int newPosition, int oldPosition) {
        if (pagingControl != null) {
            pagingControl.setSelected(newPosition);
        }
        if (listener != null) {
            listener.OnPageChanged(newPosition, oldPosition);
        }
    }
}
