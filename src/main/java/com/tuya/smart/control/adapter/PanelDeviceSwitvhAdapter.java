/*
 * Shows the members of a device group as rows with a device icon, device name, switch name and
 * room. Each row looks up its device and room by devId in the home SDK's cached data. It then
 * measures the device name plus switch name against a width fixed per holder from the screen width
 * and dimension resources, and picks a two-part or compact layout. Row 0 is drawn in highlight
 * colours and swallows every touch, while the other rows use normal colours. setItems copies the
 * given list and redraws.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.control.bean.GroupExprBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ThemeManager;

public class PanelDeviceSwitvhAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter's own list; setItems replaces its contents.
     */
    private List<GroupExprBean.GroupDetailBean> items = new ArrayList<>();

    public PanelDeviceSwitvhAdapter(Context context) {
        this.context = context;
    }

    public SwitchViewHolder createSwitchViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.panel_recycle_switch_item,parent,false);
        return new SwitchViewHolder(view);
    }

    /**
     * Returns 0 when measuring throws, which makes the text count as fitting in one line.
     */
    private float measureTextWidth(TextView textView, String text) {
        float textWidth = 0;
        try {
            textWidth = textView.getPaint().measureText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textWidth;
    }

    public void bindSwitchViewHolder(@NonNull SwitchViewHolder holder, final int position) {
        // Row 0 gets the highlight background and primary text colours.
        if (position == 0) {
            holder.switchLayout.setBackgroundColor(ThemeManager.ThemeColors.getHighlightColor());
            holder.deviceNameView.setTextColor(ThemeManager.ThemeColors.getTextTheme().getPrimaryTextColor());
            holder.roomNameView.setTextColor(ThemeManager.ThemeColors.getTextTheme().getPrimaryTextColor());
        } else {
            // Both branches set every colour, so a holder recycled from row 0 never keeps the
            // highlight.
            holder.switchLayout.setBackgroundColor(ThemeManager.ThemeColors.getNormalColor());
            holder.deviceNameView.setTextColor(ThemeManager.ThemeColors.getTextTheme().getSecondaryTextColor());
            holder.roomNameView.setTextColor(ThemeManager.ThemeColors.getTextTheme().getSecondaryTextColor());

        }
        GroupExprBean.GroupDetailBean bean = items.get(position);

        // The device may be missing from the home data cache for this devId; the row then shows
        // the default icon and an empty device name.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        String iconUrl = deviceBean == null ? null : deviceBean.getIconUrl();
        String deviceName = deviceBean == null || deviceBean.getName() == null ? "" : deviceBean.getName();

        // A null or empty URL falls back to the bundled default icon.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            Uri uri = Uri.parse(iconUrl);
            holder.iconView.setImageURI(uri);
        } else {
            holder.iconView.setImageResource(R.drawable.panel_switch_device_default_icon);
        }
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(bean.getDevId());
        String textOri = "";
        // Measures the device name joined to the switch name with the room view's paint, e.g.
        // "Lamp" + "Switch 1" as one string.
        float width = measureTextWidth(holder.roomNameView,deviceName + bean.getSwitchName());
        if (roomBean == null) {
            textOri = "";
        } else {
            textOri = roomBean.getName();
        }
        // Too wide for one line: append the room to the device name instead
        if (width > holder.getAvailableWidth()) {

            // In the compact layout the room becomes a bracketed suffix, e.g. "Lamp[Kitchen]", and
            // the room view is hidden. switchNameView then shows the switch name and hides when
            // that name is empty.
            if (roomBean != null) {
                textOri = "[" + roomBean.getName() + "]";
            } else {
                textOri = "";
            }
            holder.deviceNameView.setText(deviceName +textOri);
            holder.roomNameView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getSwitchName()) ) {
                holder.switchNameView.setVisibility(View.GONE);
            } else {
                holder.switchNameView.setVisibility(View.VISIBLE);
            }
            holder.switchNameView.setText(bean.getSwitchName());

        } else {
            // In the wide layout roomNameView shows the switch name and switchNameView shows the
            // room name, hiding when there is no room.
            holder.roomNameView.setVisibility(View.VISIBLE);
            holder.deviceNameView.setText(deviceName);
            holder.roomNameView.setText(bean.getSwitchName());
            if (TextUtils.isEmpty(textOri)) {
                holder.switchNameView.setVisibility(View.GONE);
            } else {
                holder.switchNameView.setVisibility(View.VISIBLE);
            }
            holder.switchNameView.setText(textOri);
        }

        if (position == 0 ) {
            // Consuming every touch keeps row 0 from reacting to taps or presses.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            // Cleared for other rows so a holder recycled from row 0 responds to touches again.
            holder.itemView.setOnTouchListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * synchronized serialises concurrent setItems calls; a null argument just empties the list.
     */
    public synchronized void setItems(List<GroupExprBean.GroupDetailBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView switchNameView;
        private TextView deviceNameView;
        private RelativeLayout switchLayout;
        private TextView roomNameView;
        /**
         * Computed once per holder as screen width minus two margins, the icon width and an
         * offset, all from dimension resources. For example, a 1080 px screen with those four
         * adding up to 390 px leaves 690 px before the compact layout is used.
         */
        private float availableWidth;

        SwitchViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            switchNameView = itemView.findViewById(R.id.tv_panel_switch_name);
            deviceNameView = itemView.findViewById(R.id.tv_panel_device_name);
            switchLayout = itemView.findViewById(R.id.rl_panel_device_switch);
            roomNameView = itemView.findViewById(R.id.tv_panel_switch_name1);
            float horizontalMargin = itemView.getContext().getResources().getDimension(R.dimen.dp_24);
            float iconMargin = itemView.getContext().getResources().getDimension(R.dimen.mg_28);
            float iconWidth = itemView.getContext().getResources().getDimension(R.dimen.mg_48);
            float sumOffset = itemView.getContext().getResources().getDimension(R.dimen.mg_30);
            int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            availableWidth = screenWidth-(horizontalMargin+iconMargin+iconWidth+sumOffset);
        }

        public float getAvailableWidth() {
            return availableWidth;
        }
    }

    public interface OnItemClickListener {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSwitchViewHolder((SwitchViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSwitchViewHolder(parent,viewType);
    }
}
