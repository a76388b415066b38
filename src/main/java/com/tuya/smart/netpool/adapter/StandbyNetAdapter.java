/*
 * Lists the current Wi-Fi and the standby networks in a RecyclerView, followed by one trailing add
 * row whose tap goes to onClickAddListener. View type 0 is the current network at position 0 with
 * its tip shown, type 1 is any other network with the tip hidden, and type 2 is the add row. The
 * current network is kept both in the currentWifi field and as the first list element. setWifiList
 * re-inserts it ahead of a new list, while insertCurrentWifi puts it in front of whatever the list
 * already holds.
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

public class StandbyNetAdapter extends RecyclerView.Adapter {

    public interface onClickAddListener {
        void onAddClick();
    }

    private List<BackupWifiBean> wifiList = new ArrayList<>();
    private BackupWifiBean currentWifi;
    private onClickAddListener addListener;

    public void setAddListener(onClickAddListener listener) {
        addListener = listener;
    }

    /**
     * Rebuilding with currentWifi first keeps position 0 for the current network. For example,
     * current A and list [B, C] give [A, B, C], and getItemCount returns 4 once the add row is
     * counted.
     */
    public void setWifiList(List<BackupWifiBean> wifiList) {
        this.wifiList.clear();
        if (currentWifi != null) {
            this.wifiList.add(currentWifi);
        }
        if (wifiList != null) {
            this.wifiList.addAll(wifiList);
        }
        notifyDataSetChanged();
    }

    public void insertCurrentWifi(BackupWifiBean currentWifi) {
        // Kept so that later setWifiList calls put this network back in front.
        this.currentWifi = currentWifi;
        wifiList.add(0, this.currentWifi);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share one layout, and only the tip's visibility differs at bind time.
        // getItemViewType returns only 0, 1 or 2.
        switch (viewType) {
            case 0:
            case 1:
                return new NetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.net_pool_recyclerview_item_standby_net, parent, false));
            case 2:
                return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.net_pool_recyclerview_item_standby_add, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                String ssid = wifiList.get(position).ssid;
                NetViewHolder netViewHolder = (NetViewHolder) holder;
                netViewHolder.ssidText.setText(ssid);
                netViewHolder.tipText.setVisibility(View.VISIBLE);
                break;
            case 1:
                ssid = wifiList.get(position).ssid;
                netViewHolder = (NetViewHolder) holder;
                netViewHolder.ssidText.setText(ssid);
                netViewHolder.tipText.setVisibility(View.GONE);
                break;
            case 2:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // The add listener is read at tap time, so it can be set after binding.
                addViewHolder.addText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (addListener != null) {
                            addListener.onAddClick();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (wifiList == null) {
            return 2;
        }
        // An empty list still gives a count of 1, so its only position, 0, is the add row.
        if (wifiList.size() == 0) {
            return 2;
        }
        // Type 0 is used only after a current network has been set; otherwise position 0 is an
        // ordinary network.
        if (position == 0 && currentWifi != null) {
            return 0;
        }
        // The position just past the last network falls through to the add row. With three
        // networks, positions 0 to 2 are networks and position 3 is the add row.
        if (position < wifiList.size()) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing add row.
        return wifiList != null ? wifiList.size() + 1 : 1;
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView addText;

        public AddViewHolder(View view) {
            super(view);
            addText = view.findViewById(R.id.tv_add);
        }
    }

    public static class NetViewHolder extends RecyclerView.ViewHolder {
        public TextView ssidText;
        public TextView tipText;

        public NetViewHolder(View view) {
            super(view);
            ssidText = view.findViewById(R.id.tv_ssid);
            tipText = view.findViewById(R.id.tv_tip);
        }
    }
}
