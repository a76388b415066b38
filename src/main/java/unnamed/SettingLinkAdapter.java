package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The switches of the main device; a tap mounts the linked device on that one.
 */
public class SettingLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Map.Entry<String, String>> switches = new ArrayList<>();
    private String selection = "";

    public SettingLinkAdapter(Context context, String mainDevId, String linkDevId) {
        this.context = context;
    }

    public void setDeviceMap(HashMap<String, String> devs) {
        switches.clear();
        switches.addAll(devs.entrySet());
        switches.sort((a, b) -> Integer.compare(Integer.parseInt(a.getKey()), Integer.parseInt(b.getKey())));
        notifyDataSetChanged();
    }

    public void setLinkInfo(LinkInfoBean info) {
        selection = info.getDpId();
        notifyDataSetChanged();
    }

    /** The data point id of the switch picked, "" for none. */
    public String getSelection() {
        return selection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.panel_setting_link_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map.Entry<String, String> entry = switches.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_dev_name)).setText(entry.getValue());
        ((RadioButton) holder.itemView.findViewById(R.id.rb_link_switch)).setChecked(entry.getKey().equals(selection));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                selection = entry.getKey();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return switches.size();
    }
}
