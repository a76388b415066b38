/*
 * Lists the recorded event segments of a cloud day in a RecyclerView. Each item shows a start time
 * formatted for a time zone, a description and a snapshot image. setTimeRanges replaces the items
 * and stores the key used for encrypted snapshots, and binding reads that key, so it should be set
 * before items are drawn. Selection styling comes from each bean's status. Unlike the day list, a
 * click only forwards the bean and its bound position to the listener and changes no status.
 */
package com.tuya.smart.ipc.cloud.panel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.camera.base.bean.TimeRangeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeZoneUtils;
import unnamed.CameraDateUtils;
import unnamed.R;

public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.TimeRangeViewHolder> {

    private Context context;

    private List<TimeRangeBean> timeRanges;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    private String secretKey;

    /**
     * Given at construction and passed to the date formatter together with the context's own zone.
     */
    private String timeZone;

    public TimeRangeListAdapter(Context context, String timeZone, OnItemClickListener listener) {
        this.context = context;
        timeRanges = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.timeZone = timeZone;
        synchronized (this){
            this.listener = listener;
        }
    }

    /**
     * Only toggles the selected flag of the dot image and the description text. Other statuses
     * leave both untouched, and the start time and snapshot are never restyled here.
     */
    public static void applySelectedState(ImageView imageView, TextView textView, TimeRangeBean.STATUS status) {
        switch (status) {
            case SELECT:
                textView.setSelected(true);
                imageView.setSelected(true);
                break;
            case UN_SELECT:
                textView.setSelected(false);
                imageView.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * A null list keeps the current items, but the key is still replaced, even when it is null.
     */
    public void setTimeRanges(List<TimeRangeBean> datas, String secretKey) {
        if (datas != null) {
            timeRanges.clear();
            timeRanges.addAll(datas);
        }
        this.secretKey = secretKey;
    }

    @Override
    public TimeRangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimeRangeViewHolder timeRangeViewHolder = new TimeRangeViewHolder(inflater.inflate(R.layout.camera_newui_cloud_timerange_recycle_item, parent, false));
        return timeRangeViewHolder;
    }

    @Override
    public void onBindViewHolder(TimeRangeViewHolder holder, int position) {
        holder.bind(timeRanges.get(position), position, context);
    }


    @Override
    public int getItemCount() {
        return timeRanges.size();
    }

    class TimeRangeViewHolder extends RecyclerView.ViewHolder {

        private ImageView ovalView;

        private TextView startTimeView;

        private TextView eventModelView;

        private DecryptImageView snapshotView;

        public TimeRangeViewHolder(View view) {
            super(view);
            ovalView = (ImageView) view.findViewById(R.id.rv_iv_oval);
            startTimeView = (TextView) view.findViewById(R.id.tv_time_range_start_time);
            eventModelView = (TextView) view.findViewById(R.id.tv_time_range_event_model);
            snapshotView = (DecryptImageView) view.findViewById(R.id.iv_time_range_snapshot);
        }

        public void bind(final TimeRangeBean timeRange, final int position, Context context) {
            // A formatting failure is only printed, and the recycled view then keeps whatever
            // start-time text it showed before.
            try {
                // The start time is taken as seconds. Multiplying by 1000L turns it into long
                // milliseconds, so 90 becomes 90000.
                startTimeView.setText(CameraDateUtils.formatTime(timeRange.getStartTime() * 1000L, TimeZoneUtils.fromContext(context), context,timeZone));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventModelView.setText(timeRange.getDescribe());
            // Version 2 snapshots are encrypted and need the key to be shown
            if (timeRange.getV() == 2 && !TextUtils.isEmpty(secretKey)) {
                snapshotView.setEncryptedImageURI(timeRange.getSnapshotUrl(), secretKey.getBytes());
            } else {
                snapshotView.setImageURI(timeRange.getSnapshotUrl());
            }
            applySelectedState(ovalView, eventModelView, timeRange.getStatus());
            itemView.setTag(timeRange);
            itemView.setContentDescription("tuya_ipc_cloud_list");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        // The position is the one captured when the item was bound, not one looked
                        // up at click time.
                        listener.onItemClick(timeRange, position);
                    }
                }
            });
        }

    }

    public static interface OnItemClickListener {
        void onItemClick(TimeRangeBean timeRange, int position);
    }
}
