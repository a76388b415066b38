/*
 * Shows preset point names in a RecyclerView, one row per name, with each row's text built from a
 * string resource pattern. Row taps go to the listener registered through setOnItemClickListener,
 * with the tapped name and its adapter position. setItems replaces the adapter's own list but does
 * not notify the RecyclerView, so the caller must ask for a refresh after changing the data.
 */
package com.tuya.smart.ipc.presetpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class CameraPresetPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    public CameraPresetPointAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
     * adapter's own list, so later changes to the caller's list do not reach the adapter.
     */
    public void setItems(List<String> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new PresetPointViewHolder(this.inflater.inflate(R.layout.camera_preset_point_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates PresetPointViewHolder, so this check always passes
        // for holders made here.
        if (holder instanceof PresetPointViewHolder) {
            ((PresetPointViewHolder) holder).bind(this.items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class PresetPointViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        PresetPointViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_preset_point_title);
        }

        public void bind(String item, int position) {
            // The resource string is a format pattern, and the preset name is placed into its
            // placeholder.
            this.titleView.setText(String.format(CameraPresetPointAdapter.this.context.getString(R.string.ipc_settings_preset_item), item));
            // A new click listener is set on each bind. It replaces the one from any earlier item
            // the recycled holder showed, and it passes the position captured at bind time.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    CameraPresetPointAdapter.this.onItemClickListener.onItemClick(item, position);
                }
            });
        }
    }
}
