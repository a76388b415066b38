/*
 * Pages camera tiles horizontally in row-by-column grids, using a MultiGridLayoutManager for
 * layout and a PageSnapHelper for snapping. It tracks a 1-based currentPage and a running
 * horizontal scroll offset, and reports settled pages and drag starts to a listener. setSpan
 * rebuilds the layout manager and snap helper. restorePage sets pendingReset so that setSpan keeps
 * the page and the next onLayout rebuilds scrollX once the width is known. Positions mean
 * different things by row count: with 2 rows, updateCurrentPage and scrollToPosition take item
 * positions, otherwise 0-based page indices.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter;

import unnamed.PageSnapHelper;

public class PageMultiGridView extends RecyclerView {

    private Context context;


    /**
     * 1X1 2X2 2X3 3X3
     * 需要匹配选中页后，滚动到对应页
     */
    private float scrollX = 0;
    protected int spanRow = 2;//默认一行2个
    private int spanColumn = 2;
    /**
     * 分页宫格
     */
    private MultiGridLayoutManager gridLayoutManager;
    PageSnapHelper snapHelper;

    private int currentPage = 1;
    private int width;
    private CameraMultiPageAdapter adapter;
    private OnPageChangedListener pageListener;
    private boolean pendingReset;

    public PageMultiGridView(Context context){
        this(context,null);
    }

    public PageMultiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public int getSpanRow() {
        return spanRow;
    }

    public int getSpanColumn() {
        return spanColumn;
    }

    private void initView(){
        // No detached views are cached, so pages scrolled away go straight to the recycled pool.
        setItemViewCacheSize(0);
        // spanRow is passed for both values, so construction starts with a 2×2 page.
        setSpan(spanRow, spanRow);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 设置宫格是否可以滑动
     *
     * @param scrollEnabled
     */
    public void setCanScroll(boolean scrollEnabled) {
        if (gridLayoutManager != null) {
            gridLayoutManager.setScrollEnabled(scrollEnabled);
        }
    }

    /**
     * The old snap helper is detached first so that only the new one is attached. The layout
     * manager gets spanRow as its span count, which in horizontal orientation means rows. Unless
     * pendingReset is set, the current page resets to 1, but only once an adapter exists.
     */
    public void setSpan(int row,int column){

        if(snapHelper != null){
            snapHelper.attachToRecyclerView(null);
        }
        this.spanRow = row;
        this.spanColumn = column;
        gridLayoutManager = new MultiGridLayoutManager(context, this.spanRow, LinearLayoutManager.HORIZONTAL, false);
        if (!pendingReset)
            updateCurrentPage(0);
        setLayoutManager(gridLayoutManager);

        snapHelper = new PageSnapHelper();
        snapHelper.setGridSize(row,column);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets pendingReset so that setSpan keeps currentPage and scrollToPosition only syncs the page
     * offset and jumps to the first item of that page. For example, page 3 of a 2×2 grid scrolls
     * to item 8.
     */
    public void restorePage() {
        pendingReset = true;
        setSpan(spanRow, spanColumn);
        if (spanRow == 2) {//宫格为2的时候
            scrollToPosition(currentPage);
        } else {
            scrollToPosition(currentPage-1);//从0开始
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Width is refreshed on every layout. A pending reset is finished here, once width is
        // known, by rebuilding scrollX; for example, width 1080 on page 3 gives 2160.
        width = right - left;
        if (pendingReset) {
            L.d("PageMultiGridView", "width " + width + " height: " + getMeasuredHeight());
            pendingReset = false;
            scrollX = width * (currentPage - 1);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        pageListener = onPageChangedListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a CameraMultiPageAdapter; any other adapter throws ClassCastException.
        this.adapter = (CameraMultiPageAdapter) adapter;
        updateCurrentPage(0);
    }

    public void updateCurrentPage(int index) {
        if (null != this.adapter ) {
            if (spanRow == 2) {
                // In the 2-row grid, index is an item position with spanRow × spanColumn per page,
                // e.g. index 5 in a 2×2 grid gives page 2. Otherwise it is a 0-based page index.
                currentPage = index / (spanRow * spanColumn) + 1;
            } else {
                currentPage = index + 1;
            }
            // The layout manager receives the 0-based page, one less than currentPage.
            if (gridLayoutManager != null) {
                gridLayoutManager.setPageOffset(currentPage - 1);
            }
        }
    }


    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void scrollToPosition(int position) {
        // Both branches end by turning currentPage into the first item of that page. For example,
        // in a 3×3 grid position 1 is a page index: currentPage becomes 2, scrollX becomes width,
        // and the grid scrolls to item 9.
        if (spanRow == 2) {
            //如果处于pendingReset状态，使用之前
            if (pendingReset) {
                if (gridLayoutManager != null) {
                    gridLayoutManager.setPageOffset(currentPage - 1);
                }
            } else {
                updateCurrentPage(position);
                scrollX = width * (currentPage - 1);
                gridLayoutManager.setScrollOffset(scrollX);
            }
            position = (currentPage - 1) * spanRow * spanColumn;
        } else {
            if (pendingReset) {
                if (gridLayoutManager != null) {
                    gridLayoutManager.setPageOffset(currentPage - 1);
                }
            } else {
                updateCurrentPage(position);
                scrollX = width * position;
                gridLayoutManager.setScrollOffset(scrollX);
            }
            position = (currentPage - 1) * spanRow * spanColumn;
        }
        if (gridLayoutManager!=null)
            gridLayoutManager.scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                //停止滑动
                currentPage = calculateCurrentPage();
                if (pageListener != null) {
                    pageListener.onPageSelected(currentPage);
                }
                break;
            case SCROLL_STATE_DRAGGING:
                //拖动
                if (pageListener != null) {
                    pageListener.onDragStart();
                }
                break;
            case SCROLL_STATE_SETTLING:
                //惯性滚动
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        currentPage = calculateCurrentPage();//根据首个可见视图位置，计算出当前页号
        // scrollX accumulates dx, so it tracks the horizontal offset since it was last set, and
        // the layout manager gets it on every scroll event.
        scrollX += dx;
        L.d("PageMultiGridView", "onScrolled  dx " + dx + " scrollX " + scrollX);
        gridLayoutManager.setScrollOffset(scrollX);
        super.onScrolled(dx, dy);
    }

    /**
     * 根据首个可见视图位置，计算出当前页号
     */
    private int calculateCurrentPage() {
        // Divides the first visible item by items per page (spanCount × spanColumn) and adds 1;
        // for example, first visible 4 in a 2×2 grid gives page 2. With no visible item the
        // position is -1, and -1 / 4 is 0 in integer division, so the result is page 1. A non-grid
        // linear manager uses the item index directly.
        LayoutManager layoutManager = getLayoutManager();
        int firstVisibleItemPosition = 0;
        int itemCountPerPage = 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager rvLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = rvLayoutManager.getSpanCount();
            firstVisibleItemPosition = rvLayoutManager.findFirstVisibleItemPosition() / (spanCount * spanColumn);
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return firstVisibleItemPosition / itemCountPerPage + 1;
    }

    /**
     * 页面切换回调
     */
    public interface OnPageChangedListener {
        /**
         * 当前页
         */
        void onPageSelected(int page);

        /**
         * 拖动时
         */
        void onDragStart();
    }
}
