/*
 * RecyclerView adapter that shows one row per DiskSubIdPropertyBean, with its node name and a
 * switch. setDevices replaces the backing list and refreshes the view. Each bound row mirrors the
 * bean's open status. A user toggle is passed, together with that row's bean, to the optional
 * listener given to setOnCheckedChangeListener.
 */
package com.tuya.smart.ipc.camera.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class CameraCloudDiskDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public interface OnCheckedChangeListener{
        void onCheckedChanged(boolean isChecked, DiskSubIdPropertyBean item);
    }

    private LayoutInflater inflater;

    /**
     * Owned copy: setDevices copies entries in, so later changes to the caller's list do not alter
     * the rows until setDevices runs again.
     */
    private List<DiskSubIdPropertyBean> devices = new ArrayList<>();

    public CameraCloudDiskDevicesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private OnCheckedChangeListener checkedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DeviceViewHolder(inflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false));
    }

    /**
     * Clears before adding, so a second call replaces rather than appends; passing null throws
     * from addAll after the list has already been cleared.
     */
    public void setDevices(List<DiskSubIdPropertyBean> devices){
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            ((DeviceViewHolder) holder).bind(devices.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private SwitchButton switchButton;
        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.camera_cloud_disk_tv_device_name);
            switchButton = (SwitchButton) itemView.findViewById(R.id.camera_cloud_disk_sb_device);
        }
        public void bind(final DiskSubIdPropertyBean bean){
            nameView.setText(bean.getNodeName());
            // The switch state is set before the new listener is attached. The listener is
            // replaced on every bind, so a recycled row reports for its current bean, not the one
            // it held before.
            switchButton.setCheckedNoEvent(bean.isOpenStatus());
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tracker is told of every toggle, even when no adapter listener is set.
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if(checkedChangeListener != null){
                        checkedChangeListener.onCheckedChanged(isChecked, bean);
                    }
                }
            });
        }
    }
}
