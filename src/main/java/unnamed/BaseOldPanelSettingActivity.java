package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
public abstract class BaseOldPanelSettingActivity extends BaseToolbarActivity implements IBaseListView, OnItemOperateListener {

    /** The camera's device id, under the names the screens use. */
    protected String devId;
    protected String uuid;
    protected String deviceId;

    protected RecyclerView mRecyclerView;
    /** The screen's content (its rows), hidden while a state dialog stands for it. */
    protected View loadingView;
    private final DoorBellItemAdapter adapter = new DoorBellItemAdapter(this, this);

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
        adapter.setItems(items == null ? new ArrayList<IDisplayableItem>() : items);
        adapter.notifyDataSetChanged();
    }

    public void updateItems(List<IDisplayableItem> items) {
        showItems(items);
    }

    @Override
    public void openPage(Intent intent) {
        startActivity(intent);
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
        return adapter.getItems();
    }
}
