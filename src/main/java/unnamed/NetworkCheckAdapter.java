package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.bean.NetworkCheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a network check; on a bad network the lines that failed are shown in red.
 */
public class NetworkCheckAdapter extends RecyclerView.Adapter<NetworkCheckAdapter.Holder> {
    private final LayoutInflater inflater;
    private final List<NetworkCheckBean> beans = new ArrayList<>();
    private boolean badNet;

    public NetworkCheckAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<NetworkCheckBean> data, boolean isBadNet) {
        beans.clear();
        beans.addAll(data);
        badNet = isBadNet;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.panel_item_network_check, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NetworkCheckBean bean = beans.get(position);
        holder.title.setText(bean.getTitle());
        holder.value.setText(bean.getValue());
        holder.value.setTextColor(badNet && !bean.isGood() ? Color.RED : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_net_check_title);
            value = itemView.findViewById(R.id.tv_net_check_value);
        }
    }
}
