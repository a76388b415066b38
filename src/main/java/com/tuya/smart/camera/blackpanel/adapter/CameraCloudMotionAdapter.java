/*
 * Shows cloud motion time ranges in a RecyclerView, at most nine, each row with a device-formatted
 * start time and a snapshot. Once nine ranges are held, getItemCount adds one trailing item,
 * getItemViewType marks it as 10001, and onCreateViewHolder builds a load-more view for it. Clicks
 * on a range or on the load-more item go to the OnItemClickListener; for load-more it passes an
 * empty TimeRangeBean and the last position. Snapshots with v equal to 2 are decrypted with a key
 * from AbsCameraCloudService; all others load by URL.
 */
package com.tuya.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraDateUtils;
import unnamed.R;
import unnamed.ServiceManager;
import unnamed.TimeZoneUtils;

public class CameraCloudMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TimeRangeBean> timeRanges;
    private LayoutInflater inflater;
    /**
     * Must be set before any click, because both click handlers call it without a null check.
     */
    private CameraCloudMotionAdapter.OnItemClickListener onItemClickListener;
    private String devId;

    public CameraCloudMotionAdapter(Context context,String devId) {
        this.context = context;
        // The adapter owns this list; setTimeRanges copies entries into it instead of keeping the
        // caller's list.
        this.timeRanges = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.devId = devId;
    }

    public void setOnItemClickListener(CameraCloudMotionAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list leaves the current items unchanged. Otherwise the items are replaced by at most
     * the first nine entries: 12 in keeps 9, and 5 in keeps 5. The adapter is not notified here,
     * so the caller has to trigger the refresh.
     */
    public void setTimeRanges(List<TimeRangeBean> newTimeRanges) {
        if (newTimeRanges != null) {
            this.timeRanges.clear();
            if (newTimeRanges.size() >= 9) {
                List<TimeRangeBean> subList = newTimeRanges.subList(0, 9);
                this.timeRanges.addAll(subList);
            } else {
                this.timeRanges.addAll(newTimeRanges);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0x2711 is 10001, the type getItemViewType gives the trailing load-more position. Every
        // other type gets a time range row.
        if (viewType == 0x2711) {
            return new LoadMoreViewHolder(inflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, parent, false));
        } else {
            return new TimeRangeViewHolder(inflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TimeRangeViewHolder) {
            final TimeRangeViewHolder timeRangeViewHolder = (TimeRangeViewHolder) holder;
            // Only range rows index into timeRanges. The load-more position equals
            // timeRanges.size() and is never looked up there.
            final TimeRangeBean timeRange = timeRanges.get(position);
            timeRangeViewHolder.bind(timeRange, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            loadMoreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);;
                    // The listener gets a new empty bean and position getItemCount() - 1, for
                    // example 9 when nine ranges are held.
                    onItemClickListener.onItemClick(new TimeRangeBean(), getItemCount() - 1);
                }
            });
        }
    }

    // Once nine ranges are shown, one extra "more" item is appended.
    @Override
    public int getItemCount() {
        int size = timeRanges.size();
        // setTimeRanges caps the list at nine, so the count is at most 9 + 1 = 10. With 8 ranges
        // it stays 8 and no load-more item appears.
        if (size >= 9) {
            size = size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 8 are always range rows. With ten items, position 9 is the last one and
        // gets 10001.
        if (position > 8) {
            if (position == getItemCount() - 1) {
                return 10001;
            } else {
                return 10000;
            }
        }
        return 10000;
    }

    public interface OnItemClickListener {
        void onItemClick(TimeRangeBean timeBean, int position);
    }

    class TimeRangeViewHolder extends RecyclerView.ViewHolder {
        private TextView stageView;
        private TextView startTimeView;
        private DecryptImageView snapshotView;

        public TimeRangeViewHolder(View itemView) {
            super(itemView);
            stageView = itemView.findViewById(R.id.tv_cloud_time_start_time_stage);
            startTimeView = itemView.findViewById(R.id.tv_cloud_time_start_time);
            snapshotView = itemView.findViewById(R.id.iv_cloud_time_snapshot);
        }

        public void bind(final TimeRangeBean timeBean, final int position) {
            if (timeBean == null) {
                return;
            }
            int startTime = timeBean.getStartTime();
            // The device's 12/24-hour setting decides whether the separate stage label is shown;
            // in 24-hour mode it is hidden.
            boolean is24Hour = TimeZoneUtils.is24HourFormat(context);
            if (is24Hour) {
                stageView.setVisibility(View.GONE);
            } else {
                stageView.setVisibility(View.VISIBLE);
                // startTime is in seconds. Multiplying by 1000L in long keeps values such as
                // 1,700,000,000 from overflowing int before millisecond formatting.
                stageView.setText(CameraDateUtils.formatStage(startTime * 1000L, stageView.getContext(), devId));
            }
            startTimeView.setText(CameraDateUtils.formatTime(startTime * 1000L, is24Hour, startTimeView.getContext(), devId));

            // v == 2 selects decrypted loading. The cloud service supplies a key string for this
            // device, and its bytes in the default charset go to loadDecryptImage. If the service
            // or the key is missing, only an error is logged and no image is set.
            if (timeBean.getV() == 2) {
                AbsCameraCloudService service = (AbsCameraCloudService) ServiceManager.getInstance().findService(AbsCameraCloudService.class.getName());
                if (null != service) {
                    String encryption = service.getCameraCloudInfo(devId);
                    if (!TextUtils.isEmpty(encryption)) {
                        snapshotView.loadDecryptImage(timeBean.getSnapshotUrl(), encryption.getBytes());
                    } else {
                        L.e("CameraCloudMotionAdapter", "get encrypt Key err");
                    }
                } else {
                    L.e("CameraCloudMotionAdapter", "impl of AbsCameraCloudService not found");
                }
            } else {
                snapshotView.setImageURI(timeBean.getSnapshotUrl());
            }
            // Stores the bean as the row's tag and sets the same fixed content description on
            // every row.
            itemView.setTag(timeBean);
            itemView.setContentDescription("tuya_ipc_cloud_list_shortcut");
            // A fresh listener is set on each bind, so a click reports the bean and position of
            // this bind, not those of an earlier use of the recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);;
                    onItemClickListener.onItemClick(timeBean, position);
                }
            });
        }
    }

    /**
     * Has no views of its own; onBindViewHolder only attaches its click handler.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
