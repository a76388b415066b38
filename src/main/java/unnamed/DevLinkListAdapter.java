package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.bean.DevLinkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Linked devices (type 1: name and what it is mounted on) or devices to link (type 2: a tap picks
 * or lets go of the device).
 */
public class DevLinkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int type;
    private List<DevLinkBean> data = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();

    public DevLinkListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<DevLinkBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The device id of the row. */
    public String getItem(int position) {
        return data.get(position).getDevId();
    }

    public List<String> getSelected() {
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.panel_link_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DevLinkBean bean = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_dev_name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_dev_room)).setText(bean.getInfo());
        final CheckBox check = holder.itemView.findViewById(R.id.cb_link_check);
        check.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(bean.getDevId()));
        if (type == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (!selected.remove(bean.getDevId())) {
                        selected.add(bean.getDevId());
                    }
                    check.setChecked(selected.contains(bean.getDevId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
