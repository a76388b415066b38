/*
 * RecyclerView adapter for door-lock rows, used by both the bound-lock screen and the bind screen.
 * It keeps its own copy of the data, which setData replaces. Each row shows the icon of the
 * matching cached device and the lock's custom name, or its plain name when the custom name is
 * empty. A tap forwards the row's bean to an optional listener; only the bind screen sets one, so
 * taps on the bound-lock screen do nothing.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class DoorbellRemoteUnlockBindAdapter extends RecyclerView.Adapter<DoorbellRemoteUnlockBindAdapter.LockViewHolder> {

    private Context context;
    /**
     * Never null; created empty in the constructor and only cleared and refilled after that.
     */
    private List<DoorLockBean> lockData;

    private OnItemClickListener itemClickListener;

    public DoorbellRemoteUnlockBindAdapter(Context context){
        this.context = context;
        this.lockData = new ArrayList<>();
    }

    /**
     * Clears first, so passing null leaves an empty list. Callers must notify the adapter
     * themselves, as both activities do.
     */
    public void setData(List<DoorLockBean> lockData){
        this.lockData.clear();
        if(lockData != null) {
            this.lockData.addAll(lockData);
        }
    }

    @Override
    public LockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.camera_activity_doorbell_remote_lock_list_item, parent, false);
        return new LockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LockViewHolder holder, int position) {
        holder.bind(lockData.get(position));
    }

    @Override
    public int getItemCount() {
        return lockData.size();
    }

    class LockViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iconView;
        private TextView nameView;

        public LockViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.door_lock_iv);
            nameView = itemView.findViewById(R.id.door_lock_tv);
        }

        public void bind(final DoorLockBean bean){
            // Returns before touching the views, so a recycled row keeps the icon, name and tap
            // handler of its previous item.
            if(bean == null){
                return;
            }

            String devId = bean.getId();
            // Looks up the cached device whose id matches the lock id to find its icon.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // The icon is set only for a cached device with a non-empty icon URL. Otherwise the
            // icon is cleared.
            if(deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
                iconView.setImageURI(deviceBean.getIconUrl());
            } else {
                iconView.setImageURI((String) null);
            }
            String name = bean.getCustomName();
            // Uses the custom name when it is set, otherwise the plain name.
            if(TextUtils.isEmpty(name)){
                name = bean.getName();
            }
            nameView.setText(name);

            // The handler is set again on every bind so the captured bean always matches the row's
            // current item after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // The listener is optional; without one, a tap only records the click event.
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(bean);
                    }
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(DoorLockBean bean);
    }

}
