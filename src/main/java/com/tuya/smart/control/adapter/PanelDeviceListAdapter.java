/*
 * Feeds PanelDeviceBean entries into Mist-templated item views. The data list, template list and
 * item-view factory come from MistListAdapter. Each view holder hands its bean and an "end" flag
 * for the last row to the item's Mist controller, which renders the row. updateData replaces the
 * whole list and redraws, and calculateDiff produces a DiffUtils result through ListDiffCallback.
 * Row clicks reach the OnItemClickListener except on the placeholder entry whose devId is "-1".
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.control.bean.PanelDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListDiffCallback;
import unnamed.MistListAdapter;
import unnamed.DiffUtils;

public class PanelDeviceListAdapter extends MistListAdapter {

    private OnItemClickListener listener;
    /**
     * Holds the Mist item from the latest createPanelViewHolder call; each new holder overwrites
     * it.
     */
    private com.tuya.android.mist.flex.MistItem mistItem;

    public PanelDeviceListAdapter(Context context,List<com.tuya.android.mist.flex.MistItem> items, long gid) {
        super(context,items,gid);
        L.i("PanelDeviceListAdapter",""+gid);
    }

    @Override
    public  DiffUtils.DiffResult calculateDiff(List<PanelDeviceBean> oldQueue, List<PanelDeviceBean> newQueue) {
        // Compares the two lists through ListDiffCallback; updateData does not use this and
        // redraws everything instead.
        return DiffUtils.calculateDiff(new ListDiffCallback(oldQueue, newQueue));
    }

    @Override
    public void updateData(List<PanelDeviceBean> list) {
        // Clears and refills the inherited dataList in place, then redraws every row without item
        // animations.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public PanelViewHolder createPanelViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single placeholder entry ("-1") uses the second template
        if(dataList.size() == 1&&"-1".equals(dataList.get(0).getDevId())){
            mistItem = createMistItem(templateList.get(1));
        }else {
            mistItem = createMistItem(templateList.get(0));
        }
        return new PanelViewHolder(createItemView(parent,mistItem));
    }

    public void bindPanelViewHolder(PanelViewHolder panelViewHolder, final int position) {
        // Reads the holder's current adapter position instead of the position argument; the click
        // handler captures this index.
        int index = panelViewHolder.getAdapterPosition();
        panelViewHolder.updateItem(dataList.get(index), index);
        panelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Placeholder rows whose devId is "-1" are never reported to the listener.
                if (listener != null && !TextUtils.equals(dataList.get(index).getDevId(), "-1")) {
                    listener.onItemClick(dataList.get(index));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PanelDeviceBean bean);
    }

    public class PanelViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        /**
         * Reused across binds, so it is cleared before refilling and keys from the previous row
         * never linger.
         */
        private Map dataMap = new HashMap();

        public PanelViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        private void updateItem(PanelDeviceBean dataBean, int position) {
            // The cast requires the view's tag to be a MistItem, and that item's controller
            // receives the state map.
            MistItem item = (MistItem) itemView.getTag();
            dataMap.clear();
            dataMap.put("data", dataBean);
            // "end" is true only for the last row, e.g. position 3 when there are 4 items.
            if (position == getItemCount() - 1) {
                dataMap.put("end", true);
            } else {
                dataMap.put("end", false);
            }

            item.getController().updateState(dataMap);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPanelViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindPanelViewHolder((PanelViewHolder) holder,position);
    }


}
