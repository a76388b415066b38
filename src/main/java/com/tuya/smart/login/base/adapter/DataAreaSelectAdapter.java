package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.user.bean.Region;

import java.util.List;

/**
 * The data regions of a country, one row each; the selected one is checked, a tap hands its row
 * on.
 */
public class DataAreaSelectAdapter extends RecyclerView.Adapter<DataAreaSelectAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Region.Server server, int position);
    }

    private final Context context;
    private final List<Region.Server> servers;
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public DataAreaSelectAdapter(Context context, List<Region.Server> servers) {
        this.context = context;
        this.servers = servers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(context);
        row.setPadding(48, 36, 48, 36);
        row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Region.Server server = servers.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(server.getName());
        row.setChecked(isSelected(position));
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(server, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
