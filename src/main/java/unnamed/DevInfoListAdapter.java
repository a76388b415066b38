package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.bean.DeviceSyncControlBean;

import java.util.List;

/**
 * The devices of one sync row: each name, with its room when the devices are of the user's home.
 */
public class DevInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<DeviceSyncControlBean.DeviceInfo> data;
    private final boolean isFamily;

    public DevInfoListAdapter(Context context, List<DeviceSyncControlBean.DeviceInfo> data, boolean isFamily) {
        this.context = context;
        this.data = data;
        this.isFamily = isFamily;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.panel_dev_sync_info_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceSyncControlBean.DeviceInfo info = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_dev_name)).setText(info.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_dev_room)).setText(isFamily && info.getRoomName() != null ? info.getRoomName() : "");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
