package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera setting screen: a toolbar with the title and the list of setting rows
 * ({@link #settingsLayout}), which the screen's presenter fills. The camera comes in the extra
 * "extra_camera_uuid". The row callbacks (tap, check, switch, slider) take the row's id.
 */
public abstract class BaseSettingActivity extends BaseToolbarActivity implements IBaseListView, OnItemOperateListener {

    /** The camera's device id, under the two names the screens use. */
    protected String mDevId;
    protected String devId;

    protected RecyclerView settingsLayout;
    private CameraSettingCommonRecycleAdapter adapter;
    private List<IDisplayableItem> items = new ArrayList<>();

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
        adapter = new CameraSettingCommonRecycleAdapter(this, this);
        settingsLayout.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    /** Shows the rows, each drawn by the settings list after its kind. */
    @Override
    public void showItems(List<IDisplayableItem> items) {
        this.items = items == null ? new ArrayList<IDisplayableItem>() : new ArrayList<>(items);
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    public void updateSettingList(List<IDisplayableItem> items) {
        showItems(items);
    }

    /** The rows shown now. */
    public List<IDisplayableItem> getItems() {
        return items;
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

    @Override
    public void onProgressChanged(String id, int progress) {
    }

    /** A tap on the third-party support row, with the row's text. */
    public void onThirdSupportClick(String detailText) {
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }
}
