/*
 * Renders menu entries as rows with a title, an info line and an arrow. The info line hides when
 * the bean's name is empty. setItems copies the given entries into the adapter's own list and
 * redraws. setOnItemClickListener stores both the listener and the arrow flag that binding reads,
 * so rows already on screen change only when they are bound again. The framework's create and bind
 * callbacks forward to createMenuViewHolder and bindMenuViewHolder.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.bean.MenuSwitchBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class DevSwitchMenuListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the entries; setItems replaces its contents and never the
     * reference.
     */
    private List<MenuSwitchBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Shows the arrow and attaches the row click handler; it starts false, so rows stay plain
     * until setOnItemClickListener passes true.
     */
    private boolean showArrow;

    public DevSwitchMenuListAdapter(Context context) {
        this.context = context;
    }

    public MenuViewHolder createMenuViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_recycler_switch_item_dev_menu, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * bean is captured as final so the click handler reports the entry that was bound at this
     * position.
     */
    public void bindMenuViewHolder(@NonNull MenuViewHolder holder,final int position) {
        holder.bind(items.get(position));
        final MenuSwitchBean bean = items.get(position);
        holder.arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        if (showArrow) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The arrow can be on while no listener is set; a click then is only tracked.
                    if (listener == null) return;
                    listener.onItemClick(bean);
                }
            });
        }
    }

    /**
     * A null argument just empties the list, leaving zero rows.
     */
    public void setItems(List<MenuSwitchBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener, boolean showArrow) {
        this.listener = listener;
        this.showArrow = showArrow;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView infoView;
        private TextView arrowView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_panel_menu_list_title);
            infoView = itemView.findViewById(R.id.tv_panel_menu_list_info);
            arrowView = itemView.findViewById(R.id.tv_panel_menu_arrow);
        }

        public void bind(MenuSwitchBean bean) {
            titleView.setText(bean.getTitle());
            // TextUtils.isEmpty is true for both null and "", so either hides the info line rather
            // than leaving a blank gap.
            if (TextUtils.isEmpty(bean.getName())) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(bean.getName());
            }
        }


    }

    public interface OnItemClickListener {
        void onItemClick(MenuSwitchBean bean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindMenuViewHolder((MenuViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent,viewType);
    }
}
