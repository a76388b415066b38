/*
 * Shows cloud-recording days in a RecyclerView, with one text item for each CloudDayBean. setDays
 * copies the caller's list into the adapter's own list. Binding sets each item's text and styles
 * it from the bean's status. A click rewrites the status of every day so that only the clicked one
 * is SELECT, then hands that day to the listener. Nothing here calls a notify method, so redrawing
 * after a click or after setDays is up to the caller.
 */
package com.tuya.smart.ipc.cloud.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.CloudDayViewHolder> {

    private LayoutInflater inflater;

    private List<CloudDayBean> days;

    private OnItemClickListener listener;

    public CloudDayListAdapter(Context context, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        days = new ArrayList<>();
        synchronized (this){
            this.listener = listener;
        }
    }

    /**
     * SELECT gives 17sp bold text in the theme's selected colour and marks the view selected.
     * UN_SELECT gives 14sp regular text in the normal colour. Any other status leaves the view as
     * it was.
     */
    public static void applyStatusStyle(final TextView textView, CloudDayBean.STATUS status) {
        switch (status) {
            case SELECT:
                textView.setSelected(true);
                textView.setTextSize(17);
                textView.setTextColor(ThemeUtils.getTypedValueByAttribute(textView.getContext(), R.attr.camera_cloud_day_selected_text_color).data);
                textView.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                textView.setSelected(false);
                textView.setTextSize(14);
                textView.setTextColor(ThemeUtils.getTypedValueByAttribute(textView.getContext(), R.attr.camera_cloud_day_normal_text_color).data);
                textView.getPaint().setFakeBoldText(false);
                break;
            default:
                break;
        }
    }

    /**
     * A null argument keeps the current items. Otherwise the items are copied, so later changes to
     * the caller's list don't reach the adapter, although the beans themselves are shared.
     */
    public void setDays(List<CloudDayBean> datas){
        if(datas != null){
            days.clear();
            days.addAll(datas);
        }
    }

    @Override
    public CloudDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CloudDayViewHolder cloudDayViewHolder = new CloudDayViewHolder(inflater.inflate(R.layout.camera_newui_cloud_days_recycle_item, parent, false));
        return cloudDayViewHolder;
    }

    @Override
    public void onBindViewHolder(CloudDayViewHolder holder, int position) {
        holder.bind(days.get(position));
    }

    @Override
    public int getItemCount() {
        return days!=null?days.size():0;
    }

    class CloudDayViewHolder extends RecyclerView.ViewHolder {

        private TextView dayText;

        CloudDayViewHolder(View view) {
            super(view);
            dayText = (TextView) view.findViewById(R.id.tv_day);
            dayText.setContentDescription("tuya_ipc_cloud_date");
        }

        public void bind(final CloudDayBean day) {
            dayText.setText(day.getMonthAndDay());
            applyStatusStyle(dayText, day.getStatus());
            // The tag lets other code read the bound bean back from the view.
            itemView.setTag(day);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Without a listener a click neither changes the selection nor reports
                    // anything.
                    if (null != listener) {
                        // Mark the clicked day as selected and all others as unselected
                        for (CloudDayBean data : days) {
                            // The comparison is by reference, so only the exact bean instance
                            // given to bind becomes SELECT. Items already on screen keep their old
                            // style until they are bound again.
                            data.setStatus(day == data ? CloudDayBean.STATUS.SELECT : CloudDayBean.STATUS.UN_SELECT);
                        }
                        listener.onItemClick(day);
                    }
                }
            });
        }


    }

    public static interface OnItemClickListener {
        void onItemClick(CloudDayBean day);
    }
}
