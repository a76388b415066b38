package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the gateway page: one device name each.
 */
public class GateWayDeviceAdapter extends RecyclerView.Adapter<GateWayDeviceAdapter.Holder> {

    private final LayoutInflater inflater;
    private final List<DeviceBean> devices = new ArrayList<>();

    public GateWayDeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setDevices(List<DeviceBean> list) {
        devices.clear();
        devices.addAll(list);
    }

    /** The device at a position, or null when there is none. */
    public DeviceBean getDevice(int position) {
        return position >= 0 && position < devices.size() ? devices.get(position) : null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.camera_item_gateway_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(devices.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_gateway_dev_name);
        }
    }
}
