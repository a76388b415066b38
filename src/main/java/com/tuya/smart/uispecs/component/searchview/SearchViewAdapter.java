/*
 * RecyclerView adapter that renders each ISearchBean's show name in a single-text row and reports
 * row taps to a ListOnItemClickListener. The item list is held by reference rather than copied, so
 * the caller's changes to it show once the adapter is notified. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. createHolder always builds an
 * ItemHolder whatever the viewType, which is why the cast on bind holds.
 */
package com.tuya.smart.uispecs.component.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.List;

import unnamed.R;

public class SearchViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ISearchBean> items;
    private ListOnItemClickListener clickListener;

    public SearchViewAdapter(Context context, List<ISearchBean> items, ListOnItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(View.inflate(context, R.layout.uispesc_item_search_view, null));
        return holder;
    }

    /**
     * A null entry shows empty text instead of failing. The click handler is attached again on
     * every bind, and only when a listener was given to the constructor.
     */
    public void bindHolder(final ItemHolder holder, final int position) {
        ISearchBean itemInfo = items.get(position);
        if(itemInfo != null) {
            holder.nameView.setText(itemInfo.getShowName());
        } else {
            holder.nameView.setText("");
        }
        if(clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    holder.itemView.setBackgroundResource(R.drawable.uispecs_shape_search_item_bg_normal);
                    // Reads the holder's position at click time rather than the bind-time
                    // position, so the index matches where the row sits now.
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        public ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ListOnItemClickListener {

        void onItemClick(View view, int position);
    }
}
