package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.view.IBaseListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera setting screen (older panels): a toolbar with the title and a list of setting rows. The
 * camera comes in the extra "extra_camera_uuid"; once the screen is created it is handed to
 * {@link #bindCameraUuid(String)}.
 */
public abstract class BaseActivity2 extends BaseToolbarActivity implements IBaseListView, OnItemOperateListener {

    /** The camera's device id, under the names the screens use. */
    protected String devId;
    protected String uuid;
    protected String deviceId;

    protected RecyclerView mRecyclerView;
    /** The screen's content (its rows), hidden while a state dialog stands for it. */
    protected View loadingView;
    private final ItemAdapter adapter = new ItemAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = uuid = deviceId = getIntent().getStringExtra("extra_camera_uuid");
        setContentView(getLayoutId());
        initToolbar();
        setTitle(getTitleText());
        setDisplayHomeAsUpEnabled();
        mRecyclerView = findViewById(R.id.settings_list);
        loadingView = mRecyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass's onCreate, so what it builds there is ready for the camera.
        bindCameraUuid(uuid);
    }

    public int getLayoutId() {
        return R.layout.camera_activity_setting_list;
    }

    public String getTitleText() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return "";
    }

    public void bindCameraUuid(String uuid) {
    }

    /** A setting sent to the camera was applied, or not. */
    public void onSettingUpdated(String attribute, boolean isSuccess) {
    }

    public void onSettingError(String attribute, boolean isSuccess) {
    }

    @Override
    public void showItems(List<IDisplayableItem> items) {
        adapter.items = items == null ? new ArrayList<IDisplayableItem>() : items;
        adapter.notifyDataSetChanged();
    }

    public void updateItems(List<IDisplayableItem> items) {
        showItems(items);
    }

    @Override
    public void openPage(Intent intent) {
        startActivity(intent);
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }

    private OnItemOperateListener itemListener;

    /** Who gets the rows' taps, checks and switches when the screen does not take them itself. */
    public void setOnItemOperateListener(OnItemOperateListener listener) {
        itemListener = listener;
    }

    @Override
    public void onItemClick(String id) {
        if (itemListener != null) {
            itemListener.onItemClick(id);
        }
    }

    @Override
    public void onItemCheck(String id, boolean isChecked) {
        if (itemListener != null) {
            itemListener.onItemCheck(id, isChecked);
        }
    }

    @Override
    public void onItemSwitch(String id, boolean isOn) {
        if (itemListener != null) {
            itemListener.onItemSwitch(id, isOn);
        }
    }

    @Override
    public void onItemSeek(String id, int percent) {
        if (itemListener != null) {
            itemListener.onItemSeek(id, percent);
        }
    }

    /** The rows shown now. */
    public List<IDisplayableItem> getItems() {
        return adapter.items;
    }

    /**
     * One row a setting: its title and detail (a tap reported when clickable), a choice with its
     * check mark, or a switch.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<IDisplayableItem> items = new ArrayList<>();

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
                row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_checked, parent, false);
            } else if (viewType == 2) {
                row = new Switch(parent.getContext());
                row.setPadding(32, 32, 32, 32);
            } else {
                row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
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
                row.setOnClickListener(v -> onItemCheck(setting.getId(), tag != ItemTag.TagType.CHECKED));
            } else if (row instanceof Switch) {
                Switch view = (Switch) row;
                view.setOnCheckedChangeListener(null);
                view.setText(item.getTitle());
                view.setChecked(tag == ItemTag.TagType.SWITCH_ON);
                view.setOnCheckedChangeListener((button, isOn) -> onItemSwitch(setting.getId(), isOn));
            } else {
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(setting == null ? "" : setting.getDetail());
                row.setOnClickListener(setting != null && setting.isClickable() ? v -> onItemClick(setting.getId()) : null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
