/*
 * Shows rooms as rows with a name and a checked or unchecked icon, taken from each bean's selected
 * flag. Taps are reported to the registered listener with the holder's current adapter position.
 * The list given to the constructor is kept by reference, and setRooms clears and refills that
 * same list.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.RoomInfoBean;

import java.util.List;

import unnamed.DrawableHelper;
import unnamed.R;
import unnamed.ThemeManager;

public class ConfigDevicePostionAdapter extends RecyclerView.Adapter<ConfigDevicePostionAdapter.RoomViewHolder> {

    private Context context;

    private List<RoomInfoBean> rooms;

    private OnItemClickListener itemClickListener = null;

    /**
     * The list is stored as given, not copied. It must be mutable, because setRooms calls clear
     * and addAll on it, and those changes also reach the caller's list.
     */
    public ConfigDevicePostionAdapter(Context context, List<RoomInfoBean> rooms) {
        this.context = context;
        this.rooms = rooms;
    }


    public RoomViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.panel_recycler_item_room, parent, false);
        RoomViewHolder viewHolder = new RoomViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The click handler reads holder.getAdapterPosition() when the tap happens, not the bound
     * position, so it reports where the row sits at that moment.
     */
    public void bindRoomViewHolder(final RoomViewHolder holder, int position) {
        final RoomInfoBean bean = rooms.get(position);
        holder.nameText.setText(bean.getRoomName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        boolean isCheck = bean.isSelected();
        //解决图标着色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isCheck) {
                Drawable checkDrawable = DrawableHelper.wrap(context.getResources().getDrawable(R.drawable.panel_room_check));
                DrawableHelper.setTint(checkDrawable, ThemeManager.ThemeColors.getThemeColor());
                holder.checkIcon.setImageDrawable(checkDrawable);
            } else {
                Drawable uncheckDrawable = DrawableHelper.wrap(context.getResources().getDrawable(R.drawable.panel_room_uncheck));
                holder.checkIcon.setImageDrawable(uncheckDrawable);
            }
        } else {
            holder.checkIcon.setBackgroundResource(isCheck ? R.drawable.panel_room_check : R.drawable.panel_room_uncheck);
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * A null argument just empties the list. The method does not notify the adapter, so callers
     * must trigger a refresh themselves.
     */
    public synchronized void setRooms(List<RoomInfoBean> rooms) {
        this.rooms.clear();
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
    }

    //设置监听器
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        bindRoomViewHolder(holder, position);
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface OnItemClickListener  {
        void onItemClick(View view, int postion);
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;

        final ImageView checkIcon;

        RoomViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_room_name);
            checkIcon = itemView.findViewById(R.id.iv_room_icon);
        }
    }
}
