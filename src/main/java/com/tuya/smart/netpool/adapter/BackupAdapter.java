/*
 * Shows backup Wi-Fi entries in a RecyclerView, one row per entry with its SSID, and reports a
 * tapped row's entry to the registered OnClickItemListener. setItems fills the adapter's own list
 * and refreshes every row. RecyclerView's onCreateViewHolder and onBindViewHolder then hand off to
 * createItemViewHolder and bindItem. The listener is read when a tap happens, so it can be set
 * before or after the rows are bound.
 */
package com.tuya.smart.netpool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class BackupAdapter extends RecyclerView.Adapter {

    public interface OnClickItemListener {
        void onItemClick(BackupWifiBean backupWifiBean);
    }

    private OnClickItemListener listener;
    private List<BackupWifiBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BackupWifiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first means a null argument leaves an empty list rather than the previous entries.
     * The elements are added to the adapter's own list, so later adds or removals on the caller's
     * list are not seen until setItems is called again.
     */
    public void setItems(List<BackupWifiBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(BackupWifiViewHolder holder, int position) {
        // The bean is captured by the click handler, so a tap reports the entry bound to this row.
        // A listener that was null at bind time still receives taps once it is set.
        final BackupWifiBean item = items.get(position);
        holder.ssidText.setText(item.ssid);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public BackupWifiViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the row's layout params are resolved against it.
        return new BackupWifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.net_pool_recyclerview_item_net, parent, false));
    }

    public static class BackupWifiViewHolder extends RecyclerView.ViewHolder {

        public TextView ssidText;
        public View rootView;

        public BackupWifiViewHolder(View itemView) {
            super(itemView);
            ssidText = itemView.findViewById(R.id.tv_content);
            rootView = itemView;
        }
    }
}
