/*
 * A horizontal grid layout manager whose horizontal scrolling can be switched off. It also keeps
 * page bookkeeping values pushed in by the paged grid view: scroll offset, page offset and page
 * size.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MultiGridLayoutManager extends GridLayoutManager {

    private float scrollOffset;
    private boolean scrollEnabled = true;
    private int spanCount = 2;
    private int spanRows = 2;
    private int pageSize = spanCount * spanRows;
    private int pageOffset = 0;

    /**
     * pageSize becomes spanCount squared, for example 3 gives 9; the attribute constructor keeps
     * the 2×2 defaults.
     */
    public MultiGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        applySpanCount(spanCount);
    }

    public MultiGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollOffset(float scrollX) {
        this.scrollOffset = scrollX;
    }

    public void setPageOffset(int pageOff) {
        this.pageOffset = pageOff;
    }

    private void applySpanCount(int spanCount) {
        this.spanCount = spanCount;
        this.pageSize = spanCount * spanCount;
    }

    @Override
    public boolean canScrollHorizontally() {
        // When disabled, it reports no horizontal scroll, so the RecyclerView ignores horizontal
        // drags and flings.
        if (!scrollEnabled) {
            return false;
        } else {
            return super.canScrollHorizontally();
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
