package com.tuya.android.mist.flex.node.paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.mist.flex.node.DisplayNode;

import java.util.List;

/**
 * The pages of a paging node: one page a sub-node, shown in its laid-out size. An endless loop
 * repeats the pages.
 */
public class PagingAdapter extends RecyclerView.Adapter<PagingAdapter.PageHolder> {

    static final int LOOP_COUNT = 1000;

    private final DisplayPagingNode node;

    public PagingAdapter(DisplayPagingNode node) {
        this.node = node;
    }

    int pageCount() {
        List<DisplayNode> pages = node.getSubNodes();
        return pages == null ? 0 : pages.size();
    }

    @Override
    public int getItemCount() {
        return node.infiniteLoop && pageCount() > 1 ? pageCount() * LOOP_COUNT : pageCount();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        FrameLayout page = (FrameLayout) holder.itemView;
        page.removeAllViews();
        View view = node.getSubNodes().get(position % pageCount()).getView(page.getContext(), page, null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        page.addView(view);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
