/*
 * Shows the sync-control list (groups and devices) for the device passed in the "devId" intent
 * extra; a presenter loads the data and handles clicks, item checks, back presses and teardown,
 * while this activity only renders what it is given. onCreate binds the views, then creates the
 * presenter, starts the load and shows a progress dialog. The presenter answers through
 * showDeviceSyncControl and setMenuEnabled. If the extra is missing, no presenter is created, and
 * clicks or back presses simply finish the activity.
 */
package com.tuya.smart.control.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.adapter.DevSyncControlAdapter;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.view.IDevSyncControl;

import unnamed.R;
import unnamed.DevSyncControlPresenter;
import unnamed.HomepageUtils;
import unnamed.ViewClickHelper;
import unnamed.BaseToolbarActionActivity;

public class DevSyncControlActivity extends BaseToolbarActionActivity implements View.OnClickListener, DevSyncControlAdapter.onItemCheckListener, IDevSyncControl.IDevSyncControlView {
    private TextView menuTitleText;
    private RecyclerView deviceRecyclerView;
    private TextView clearChooseText;
    private TextView cancelText;
    private LinearLayout emptyListLayout;
    private LinearLayout deviceListLayout;
    private final String tag = "DevSyncControlActivity";
    private DevSyncControlPresenter presenter;
    private DeviceSyncControlBean syncControlBean;
    private DevSyncControlAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_sync_control);
        initToolbar();
        bindViews();
        setupDevices();
    }

    private void setupDevices() {
        // Without a devId this returns before the presenter, adapter and list are set up; onClick
        // and onBackPressed check for the missing presenter and close the screen.
        String devId = getIntent().getStringExtra("devId");
        if (null == devId) {
            return;
        }
        presenter = new DevSyncControlPresenter(this, this, devId);
        presenter.loadDevices(devId);
        // The real data reaches the adapter later, when showDeviceSyncControl calls
        // setSyncControlBean.
        adapter = new DevSyncControlAdapter(this, syncControlBean);
        adapter.setOnItemCheckListener(this);
        // The override makes each row span the list's full width and wrap its content height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceRecyclerView.setLayoutManager(linearLayoutManager);
        DevSyncControlAdapter.DividerItemDecoration dividerItemDecoration = new DevSyncControlAdapter.DividerItemDecoration();
        deviceRecyclerView.addItemDecoration(dividerItemDecoration);
        deviceRecyclerView.setAdapter(adapter);
        // The progress dialog stays up until showDeviceSyncControl hides it.
        HomepageUtils.showProgress(this);
    }

    private void bindViews() {
        deviceRecyclerView = (RecyclerView) findViewById(R.id.rv_ry_devices);
        deviceListLayout = (LinearLayout) findViewById(R.id.ll_device_list);
        emptyListLayout = (LinearLayout) findViewById(R.id.ll_empty_list);
        clearChooseText = (TextView) findViewById(R.id.tv_clear_choose);
        clearChooseText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        menuTitleText = (TextView) findViewById(R.id.tv_menu_title);
        //功能按钮初始无法点击
        menuTitleText.setTextColor(getResources().getColor(R.color.primary_button_bg_color));
        // The 0.2 alpha marks the menu as disabled. No click listener is attached here, so it
        // stays inert until setMenuEnabled(true).
        menuTitleText.setAlpha(0.2f);
        cancelText.setOnClickListener(this);
    }


    @Override
    public void showDeviceSyncControl(final DeviceSyncControlBean syncControlBean) {
        HomepageUtils.hideProgress();
        // The empty layout is shown only when both lists have zero entries; for example, 0 groups
        // and 3 devices still goes to the adapter. Both lists must be non-null because size() is
        // called on them directly.
        if(syncControlBean.getMcGroups().size() == 0 && syncControlBean.getDeviceList().size() == 0){
            emptyListLayout.setVisibility(View.VISIBLE);
            deviceListLayout.setVisibility(View.GONE);
        }else{
            adapter.setSyncControlBean(syncControlBean);
        }
    }

    @Override
    public void setMenuEnabled(boolean enable){
        // Enabling restores full alpha and attaches the click listener through the helper.
        // Disabling dims the menu and removes the listener so taps do nothing. In both cases the
        // presenter is told afterwards.
        if(enable){
            menuTitleText.setAlpha(1f);
            ViewClickHelper.setOnClickListener(menuTitleText, this);
        }else{
            menuTitleText.setAlpha(0.2f);
            menuTitleText.setOnClickListener(null);
        }
        presenter.onMenuEnabledChanged(enable);
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before any handling, including the close path when there is no
        // presenter.
        ViewTrackerAgent.onClick(v);
        if (presenter == null) {
            closeView();
            return;
        }
        presenter.onViewClick(v);
    }

    @Override
    public void onItemChecked(View view, int position) {
        presenter.onItemChecked(view, position);
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void onBackPressed() {

        if (presenter == null) {
            closeView();
            return;
        }
        presenter.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return tag;
    }
}
