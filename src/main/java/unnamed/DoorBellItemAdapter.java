package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the older camera settings lists: a title and detail (a tap reported when clickable),
 * a choice with its check mark, or a switch; the listener hears each by the row's id.
 */
public class DoorBellItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemOperateListener listener;
    private List<IDisplayableItem> items = new ArrayList<>();

    public DoorBellItemAdapter(Context context, OnItemOperateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<IDisplayableItem> items) {
        this.items = items;
    }

    public List<IDisplayableItem> getItems() {
        return items;
    }

    private ItemTag.TagType tag(int position) {
        IDisplayableItem item = items.get(position);
        return item instanceof ItemFactory.Item ? ((ItemFactory.Item) item).getTag() : ItemTag.TagType.NONE;
    }

    @Override
    public int getItemViewType(int position) {
        ItemTag.TagType tag = tag(position);
        return tag == ItemTag.TagType.CHECKED || tag == ItemTag.TagType.UNCHECKED ? 1
                : tag == ItemTag.TagType.SWITCH_ON || tag == ItemTag.TagType.SWITCH_OFF ? 2 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row;
        if (viewType == 1) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false);
        } else if (viewType == 2) {
            row = new Switch(context);
            row.setPadding(32, 32, 32, 32);
        } else {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IDisplayableItem item = items.get(position);
        View row = holder.itemView;
        final ItemFactory.Item setting = item instanceof ItemFactory.Item ? (ItemFactory.Item) item : null;
        ItemTag.TagType tag = tag(position);
        if (row instanceof CheckedTextView) {
            ((CheckedTextView) row).setText(item.getTitle());
            ((CheckedTextView) row).setChecked(tag == ItemTag.TagType.CHECKED);
            row.setOnClickListener(v -> listener.onItemCheck(setting.getId(), tag != ItemTag.TagType.CHECKED));
        } else if (row instanceof Switch) {
            Switch view = (Switch) row;
            view.setOnCheckedChangeListener(null);
            view.setText(item.getTitle());
            view.setChecked(tag == ItemTag.TagType.SWITCH_ON);
            view.setOnCheckedChangeListener((button, isOn) -> listener.onItemSwitch(setting.getId(), isOn));
        } else {
            ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
            ((TextView) row.findViewById(android.R.id.text2)).setText(setting == null ? "" : setting.getDetail());
            row.setOnClickListener(setting != null && setting.isClickable() ? v -> listener.onItemClick(setting.getId()) : null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
