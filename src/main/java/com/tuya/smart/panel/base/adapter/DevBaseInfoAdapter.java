/*
 * Shows base-info menu rows with a title, an optional subtitle and a "more" arrow. setMenus copies
 * rows into an internal list and refreshes. A row click passes that row's IMenuBean to a
 * DevMenuListAdapter.OnItemClickListener, if one is set when the click happens.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.IMenuBean;
import com.tuya.smart.panel.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ViewClickHelper;

public class DevBaseInfoAdapter extends RecyclerView.Adapter<DevBaseInfoAdapter.ItemViewHolder> {

    private final Context context;
    private List<MenuBean> menus;
    private DevMenuListAdapter.OnItemClickListener listener;

    public DevBaseInfoAdapter(Context context) {
        this.context = context;
        menus = new ArrayList<>();
    }

    /**
     * Copies the beans into the adapter's own list, so the argument must be non-null. Later
     * changes to the caller's list do not show up.
     */
    public void setMenus(List<MenuBean> menus) {
        this.menus.clear();
        this.menus.addAll(menus);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself. Changing it alters the rows without any adapter
     * notification.
     */
    public List<MenuBean> getMenus() {
        return this.menus;
    }

    @Override
    public DevBaseInfoAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.panel_recycler_item_dev_base_info, parent, false);

        final DevBaseInfoAdapter.ItemViewHolder viewHolder = new DevBaseInfoAdapter.ItemViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DevBaseInfoAdapter.ItemViewHolder holder, final int position) {
        final MenuBean baseBean = menus.get(position);
        final IMenuBean data = baseBean.getData();
        holder.bind(baseBean, position);
        // The listener field is read when the click happens, so a listener registered after
        // binding still receives clicks.
        ViewClickHelper.setClickListener(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public void setOnItemClickListener(DevMenuListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        private final TextView subtitleText;
        private final ImageView moreIcon;

        private Context context;

        public ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            titleText = (TextView) itemView.findViewById(R.id.tv_panel_dev_base_info_title_tv);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_panel_dev_base_info_subtitle_tv);
            moreIcon = itemView.findViewById(R.id.iv_panel_dev_base_info_more_img);

        }

        /**
         * A null bean or null data leaves the recycled views as the previous bind left them. A
         * click value of "0" hides the arrow but keeps its space, and "1" shows it. Any other
         * value keeps the previous visibility.
         */
        public void bind(final MenuBean baseBean, int pos) {
            if (baseBean != null) {
                final IMenuBean data = baseBean.getData();
                if (data == null) {
                    return;
                }
                if ("0".equals(data.getClick())) {
                    moreIcon.setVisibility(View.INVISIBLE);
                } else if ("1".equals(data.getClick())) {
                    moreIcon.setVisibility(View.VISIBLE);
                }
                titleText.setText(data.getTitle());

                // The target is compared with the decimal string of a resource id. A target equal
                // to String.valueOf(R.id.action_show_dev_img) or the group image id hides the
                // subtitle; any other target shows getSubTitle().
                if (String.valueOf(R.id.action_show_dev_img).equals(data.getTarget()) ||
                        String.valueOf(R.id.action_show_group_img).equals(data.getTarget())) {
                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(data.getSubTitle());
                }
            }
        }
    }
}
