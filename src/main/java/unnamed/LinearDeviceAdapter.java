package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * The cards of the device-management list, one row each: icon, name and a mark that fills while the
 * card is selected. A dragged card moves in the list it was given.
 */
public class LinearDeviceAdapter extends RecyclerView.Adapter<LinearDeviceAdapter.Holder> implements DragRecyclerView.OnItemChangeListener {

    private final LayoutInflater inflater;
    private final List<HomeItemUIBean> items;

    public LinearDeviceAdapter(Context context, List<HomeItemUIBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected int getLayoutId() {
        return R.layout.homepage_device_management_item_linear;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HomeItemUIBean item = items.get(position);
        holder.name.setText(item.getTitle());
        holder.icon.setImageURI(item.getIconUrl());
        holder.selected.setSelected(Boolean.TRUE.equals(item.getTag()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMoved(int from, int to) {
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;
        final View selected;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_device_icon);
            name = itemView.findViewById(R.id.tv_device_name);
            selected = itemView.findViewById(R.id.v_device_selected);
        }
    }
}
