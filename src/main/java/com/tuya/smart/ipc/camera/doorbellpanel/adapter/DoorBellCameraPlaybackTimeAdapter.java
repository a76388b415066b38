/*
 * Shows recorded playback segments as rows with a start time and a duration, and lets the user
 * select one row. Items live in the base class's mItems. selectedPosition marks the highlighted
 * row, and the sentinel -5 matches no row. A tap repaints the old and new selected rows and passes
 * the tapped TimePieceBean to the listener supplied at construction.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.TimeZoneUtils;

public class DoorBellCameraPlaybackTimeAdapter extends CommonRecycleAdapter<DoorBellCameraPlaybackTimeAdapter
        .TimeViewHolder> {

    private LayoutInflater inflater;

    // item 被选中的postion -5
    private int selectedPosition = -5;

    private OnItemOperateListener listener;

    /**
     * The listener is called on every tap that resolves to a valid row, so it must be non-null.
     */
    public DoorBellCameraPlaybackTimeAdapter(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void setItems(List list) {
        // Clears the selection so an index from the old list does not highlight an unrelated row
        // in the new one.
        selectedPosition = -5;
        this.mItems = list;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(inflater.inflate(R.layout.camera_recycle_item_playback_timer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        TimePieceBean timePieceBean = (TimePieceBean) mItems.get(position);
        // Only the row whose position equals selectedPosition is drawn as selected; with -5 none
        // is.
        holder.itemView.setSelected(selectedPosition == position);
        holder.bind(timePieceBean);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        TextView startTimeText;
        TextView typeText;
        TextView durationText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_timer_type);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            typeText = itemView.findViewById(R.id.tv_timer_type);
            durationText = itemView.findViewById(R.id.tv_timer);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Repaints the previous row first so its highlight clears, then records and
                    // repaints the new row.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    // getAdapterPosition returns -1 when the holder has no adapter position, for
                    // example during a layout change, and then the listener is skipped.
                    if (selectedPosition >= 0) {
                        TimePieceBean bean = (TimePieceBean) mItems.get(getAdapterPosition());
                        // Passes the row view's own id, not its position, along with the bean.
                        listener.onItemOperate(itemView.getId(), bean);
                    }
                }
            });
        }

        public void bind(TimePieceBean bean) {
            typeIcon.setImageResource(R.drawable.camera_playback_type_custom);
            typeText.setText(R.string.ipc_record_type_video_txt);
            // The start value is multiplied by 1000L, so the product is computed as a long. A
            // start of 1,700,000,000 becomes 1,700,000,000,000, which would overflow an int.
            long startTime = bean.getStartTime() * 1000L;
            startTimeText.setText(TimeZoneUtils.formatTime(startTime));
            // The duration uses the unscaled values. For example, start 100 and end 160 pass 60 to
            // formatDuration.
            int duration = bean.getEndTime() - bean.getStartTime();
            durationText.setText(AppContextHolder.getContext().getString(R.string.ipc_record_time_txt) + ": " + TimeZoneUtils.formatDuration(duration));
        }
    }

    public interface OnItemOperateListener {
        void onItemOperate(int id, Object object);
    }


}
