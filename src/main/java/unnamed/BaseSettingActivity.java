package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera setting screen: a toolbar with the title and the list of setting rows
 * ({@link #settingsLayout}), which the screen's presenter fills. The camera comes in the extra
 * "extra_camera_uuid". The row callbacks (tap, check, switch, slider) take the row's id.
 */
public abstract class BaseSettingActivity extends BaseToolbarActivity implements IBaseListView {

    /** The camera's device id, under the two names the screens use. */
    protected String mDevId;
    protected String devId;

    protected RecyclerView settingsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        mDevId = devId = getIntent().getStringExtra("extra_camera_uuid");
        setContentView(R.layout.camera_activity_setting_list);
        initToolbar();
        setTitle(getTitleText());
        setDisplayHomeAsUpEnabled();
        settingsLayout = findViewById(R.id.settings_list);
        settingsLayout.setLayoutManager(new LinearLayoutManager(this));
        settingsLayout.setAdapter(adapter);
    }

    private final SettingAdapter adapter = new SettingAdapter();

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    /** Shows the rows, each drawn after its kind: a gap, a text row, a choice or a switch. */
    @Override
    public void showItems(List<IDisplayableItem> items) {
        adapter.items = items == null ? new ArrayList<IDisplayableItem>() : new ArrayList<>(items);
        adapter.notifyDataSetChanged();
    }

    public void updateSettingList(List<IDisplayableItem> items) {
        showItems(items);
    }

    /** The rows shown now. */
    public List<IDisplayableItem> getItems() {
        return adapter.items;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void handleIntent(Intent intent) {
        startActivity(intent);
    }

    public String getTitleText() {
        return getSettingTitle();
    }

    public String getSettingTitle() {
        return "";
    }

    public abstract void onClick(String id);

    public abstract void onChecked(String id, boolean checked);

    public abstract void onSwitched(String id, boolean isChecked);

    public void onProgressChanged(String id, int progress) {
    }

    /** A tap on the third-party support row, with the row's text. */
    public void onThirdSupportClick(String detailText) {
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }

    private class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<IDisplayableItem> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            IDisplayableItem item = items.get(position);
            return item instanceof NormaItem ? 1 : item instanceof CheckItem ? 2 : item instanceof SwitchItem ? 3 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View row;
            if (viewType == 1) {
                row = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            } else if (viewType == 2) {
                row = inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);
            } else if (viewType == 3) {
                row = new Switch(parent.getContext());
                row.setPadding(32, 32, 32, 32);
            } else {
                row = new View(parent.getContext());
                row.setMinimumHeight(24);
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IDisplayableItem item = items.get(position);
            View row = holder.itemView;
            if (item instanceof NormaItem) {
                final NormaItem normal = (NormaItem) item;
                ((TextView) row.findViewById(android.R.id.text1)).setText(normal.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(normal.getSubTitle());
                row.setOnClickListener(normal.isClickable() ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseSettingActivity.this.onClick(normal.getId());
                    }
                } : null);
                row.setOnLongClickListener(normal.isCopyable() ? new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(normal.getTitle(), normal.getSubTitle()));
                        return true;
                    }
                } : null);
            } else if (item instanceof CheckItem) {
                final CheckItem check = (CheckItem) item;
                ((CheckedTextView) row).setText(check.getTitle());
                ((CheckedTextView) row).setChecked(check.isChecked());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChecked(check.getId(), !check.isChecked());
                    }
                });
            } else if (item instanceof SwitchItem) {
                final SwitchItem switchItem = (SwitchItem) item;
                Switch view = (Switch) row;
                view.setOnCheckedChangeListener(null);
                view.setText(switchItem.getTitle());
                view.setChecked(switchItem.isOpen());
                view.setOnCheckedChangeListener((button, isChecked) -> onSwitched(switchItem.getId(), isChecked));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
