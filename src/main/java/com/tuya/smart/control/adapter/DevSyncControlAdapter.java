/*
 * Lists sync-control choices. It shows one row per multi-control group from getMcGroups first,
 * then one row per standalone device from getDeviceList. Each row has a check icon and a nested
 * vertical list of device info. A row's check state comes from the isCurrentDev flag on its group
 * or device. A click passes the view and position to onItemCheckListener, and the caller updates
 * the bean and calls setSyncControlBean to redraw. DividerItemDecoration reserves the divider
 * drawable's intrinsic height under each item and paints the divider there.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.DevInfoListAdapter;
import unnamed.ColorUtil;

public class DevSyncControlAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero and binding does nothing; group rows
     * precede device rows in position order.
     */
    private DeviceSyncControlBean syncControlBean;
    private Context context;
    private onItemCheckListener listener;

    public DevSyncControlAdapter(Context context, DeviceSyncControlBean bean) {
        this.context = context;
        this.syncControlBean = bean;
    }

    public void setSyncControlBean(DeviceSyncControlBean bean) {
        syncControlBean = bean;
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(onItemCheckListener listener) {
        this.listener = listener;
    }

    public CheckViewHolder createCheckViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_dev_sync_control_list_item,parent,false);
        return new CheckViewHolder(view);
    }

    /**
     * A position below the group count maps to that group; any other position maps to device index
     * position minus group count. For example, with 2 groups and 3 devices, position 3 shows
     * device 1.
     */
    public void bindCheckViewHolder(@NonNull CheckViewHolder holder, final int position) {
        if (syncControlBean == null) return;
        // Only group rows carry the family flag; device rows pass false to the nested adapter.
        boolean isFamily = false;
        if (position < syncControlBean.getMcGroups().size()) {
            isFamily = syncControlBean.getMcGroups().get(position).isAllOthersFamily();
            if (syncControlBean.getMcGroups().get(position).isCurrentDev()) {
                holder.checkIcon.setImageResource(R.drawable.control_selected);
                holder.checkIcon.setBackgroundResource(R.drawable.control_circle_shape);
            } else {
                holder.checkIcon.setImageResource(R.drawable.panel_sync_unselected);
                // The background is cleared explicitly because a recycled holder may still show
                // the selected circle from an earlier row.
                holder.checkIcon.setBackground(null);
            }
        } else if (syncControlBean.getDeviceList().size() != 0) {
            // Only positions past the groups reach here, and such positions exist only when the
            // device list is non-empty, since getItemCount counts just groups otherwise.
            if (syncControlBean.getDeviceList().get(position - syncControlBean.getMcGroups().size()).isCurrentDev()) {
                holder.checkIcon.setImageResource(R.drawable.control_selected);
                holder.checkIcon.setBackgroundResource(R.drawable.control_circle_shape);
            } else {
                holder.checkIcon.setImageResource(R.drawable.panel_sync_unselected);
                holder.checkIcon.setBackground(null);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    // Reports the position captured at bind time, not one re-read when the click
                    // happens.
                    listener.onItemChecked(v, position);
                }
            }
        });
        // A group row lists every device in its group detail, while a device row wraps its single
        // device in a one-element list, so both feed the same nested adapter.
        List<DeviceSyncControlBean.DeviceInfo> dataList;
        if (position < syncControlBean.getMcGroups().size()) {
            dataList = syncControlBean.getMcGroups().get(position).getGroupDetail();
        } else {
            dataList = new ArrayList<>();
            dataList.add(syncControlBean.getDeviceList().get(position - syncControlBean.getMcGroups().size()));
        }
        setupDeviceList(holder, dataList,isFamily);
    }

    /**
     * A new layout manager and DevInfoListAdapter are built on every bind, so the nested list
     * shows only this row's data even in a recycled holder.
     */
    private void setupDeviceList(CheckViewHolder checkViewHolder, List<DeviceSyncControlBean.DeviceInfo> dataList, boolean isFamily) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        checkViewHolder.deviceList.setLayoutManager(layoutManager);
        DevInfoListAdapter adapter = new DevInfoListAdapter(context, dataList,isFamily);
        checkViewHolder.deviceList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (syncControlBean == null) return 0;
        // The row count is groups plus devices, matching the index split in bindCheckViewHolder.
        return syncControlBean.getMcGroups().size() + syncControlBean.getDeviceList().size();
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private RecyclerView deviceList;

        public CheckViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            deviceList = itemView.findViewById(R.id.rv_dev_list);
        }
    }

    public interface onItemCheckListener {
        void onItemChecked(View view, int position);
    }



    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Loaded once per decoration from the application context; its intrinsic height sets both
         * the reserved gap and the drawn thickness.
         */
        private final Drawable divider =
                ColorUtil.getDrawable(TuyaSdk.getApplication(), R.drawable.panel_list_divider);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves room under every item so the divider painted in onDraw sits in the gap
            // instead of over the next item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c,parent,state);
        }

        /**
         * Only attached children get a divider, so dividers move with their items while scrolling,
         * and the last visible child gets one too.
         */
        public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 列表左边距
            final int left = parent.getPaddingLeft();
            // 列表右边距
            final int right = parent.getWidth() - parent.getPaddingRight();
            // 列表中条目数目
            final int childCount = parent.getChildCount();
            // 循环绘制条目之间的分界线
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // 当前条目底部距离
                int bottom = childView.getBottom() + layoutParams.bottomMargin;
                // 分割线底部距离
                int dividerBottom = bottom + divider.getIntrinsicHeight();
                // 设置分割线边界
                divider.setBounds(left, bottom, right, dividerBottom);
                // 绘制分界线
                divider.draw(c);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindCheckViewHolder((CheckViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCheckViewHolder(parent,viewType);
    }
}
