/*
 * Lists devices for a Wi-Fi group and lets the user check them, in a mode taken from the launch
 * intent. If extra_group_id is not -1, that group is edited (mode 2). Otherwise, a non-empty
 * extra_dev_id starts a new group from that device (mode 1). GroupWifiPresenter loads the devices
 * and calls back through the IGroupDeviceListView methods, and the adapter's list holds the
 * checked state read by getDeviceList, hasCheckedItem and getCheckedDeviceName. The save and
 * refresh listeners both branch on mMode. With neither extra usable, mMode stays 0 and both
 * listeners do nothing.
 */
package com.tuya.smart.panel.group.wifi;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupCreateHelper;
import unnamed.GroupDeviceAdapter;
import unnamed.R;
import unnamed.GroupWifiPresenter;
import unnamed.PanelBaseActivity;
import unnamed.ResourceCompat;
import unnamed.ScreenUtils;
import unnamed.TextViewDrawableUtils;
import unnamed.ThemeManager;
import unnamed.ToastUtils;

public class GroupWifiDeviceListActivity extends PanelBaseActivity implements IGroupDeviceListView {
    private static final String EXTRA_DEV_ID = "extra_dev_id";
    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private GroupDeviceAdapter adapter;
    private RelativeLayout emptyTipLayout;
    private TextView mCreateButton;
    /**
     * Holds -1 when the intent carried no group id, which is the value that selects mode 1 or no
     * mode.
     */
    private long mGroupId;
    // 1: create a group from a device, 2: edit an existing group
    private int mMode;
    private TextView mSaveButton;
    private String mWifiDevId;
    private GroupWifiPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_wifi_device_list);
        initToolbar();
        initViews();
        initPresenter();
        initAdapter();
        // The presenter and adapter already exist here, so the first load starts with both fields
        // assigned.
        readIntentAndLoad();
        initRefresh();
    }

    private void readIntentAndLoad() {
        Intent intent = getIntent();
        // With no intent, mMode keeps its default of 0.
        if (intent == null) {
            return;
        }
        this.mWifiDevId = intent.getStringExtra(EXTRA_DEV_ID);
        this.mGroupId = intent.getLongExtra(EXTRA_GROUP_ID, -1L);
        // The group id is checked first, so it wins when both extras are present. For example,
        // extra_group_id 42 plus a device id gives mode 2 and loadGroupDevices(42).
        if (this.mGroupId != -1) {
            this.mMode = 2;
            this.presenter.loadGroupDevices(this.mGroupId);
        } else if (!TextUtils.isEmpty(this.mWifiDevId)) {
            this.mMode = 1;
            this.presenter.loadDevices(this.mWifiDevId);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.group_title_select_device));
        this.mSaveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // In mode 1 no group exists yet, so the user names it before createGroup. In mode
                // 2 the presenter saves the existing group directly.
                if (GroupWifiDeviceListActivity.this.mMode == 1) {
                    GroupWifiDeviceListActivity.this.showRenameDialog();
                } else if (GroupWifiDeviceListActivity.this.mMode == 2) {
                    GroupWifiDeviceListActivity.this.presenter.save();
                }
            }
        });
        // This gives the save button a content description string from resources.
        this.mSaveButton.setContentDescription(getString(R.string.auto_test_details_group_save));
    }

    private void showRenameDialog() {
        // The first checked device's name is formatted into group_add_default_name to build the
        // default text offered in the dialog.
        String deviceName = getCheckedDeviceName();
        FamilyDialogUtils.showEditDialog(this, getString(R.string.group_rename_dialog_title), "", "", getString(R.string.group_add_default_name, deviceName), getString(R.string.save), getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onSave(String name) {
                // An empty name shows a toast and returns true. Any other name calls createGroup
                // and returns false.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(GroupWifiDeviceListActivity.this.getBaseContext(), R.string.group_add_name_empty);
                    return true;
                }
                GroupWifiDeviceListActivity.this.presenter.createGroup(name);
                return false;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private String getCheckedDeviceName() {
        List<GroupDeviceDetailBean> deviceBeans = getDeviceList();
        // Only the first checked bean counts. If none is checked, the result is an empty string,
        // which is still formatted into the default name.
        for (GroupDeviceDetailBean bean : deviceBeans) {
            if (bean.isChecked()) {
                return bean.getDeviceBean().getName();
            }
        }
        return "";
    }

    private void initPresenter() {
        this.presenter = new GroupWifiPresenter(this, this);
    }

    private void initAdapter() {
        this.adapter = new GroupDeviceAdapter(this, R.layout.panel_list_group_device_item, new ArrayList<>());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                GroupDeviceDetailBean bean = (GroupDeviceDetailBean) parent.getAdapter().getItem(position);
                GroupWifiDeviceListActivity.this.presenter.onDeviceClick(bean);
            }
        });
    }

    private void initViews() {
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_group_edit_container);
        this.listView = (ListView) findViewById(R.id.lv_group_device_list);
        this.emptyTipLayout = (RelativeLayout) findViewById(R.id.list_background_tip);
        this.emptyTipLayout.setVisibility(View.GONE);
        this.mCreateButton = (TextView) findViewById(R.id.tv_group_create_tx);
        this.mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                GroupCreateHelper.startCreate();
            }
        });
        Drawable iconDrawable = ResourceCompat.getDrawable(this, R.drawable.panel_group_tip_icon);
        TextViewDrawableUtils.setTintedDrawables(this.mCreateButton, new Drawable[]{iconDrawable, null, null, null}, ColorStateList.valueOf(ThemeManager.ThemeColors.getIconTintColor()));
        // The same top tip mechanism as the empty state is used here, with the
        // group_group_list_empty text.
        ScreenUtils.showTopTip(this, this.mPanelTopView, getString(R.string.group_group_list_empty));
    }

    private void initRefresh() {
        this.refreshLayout.setColorSchemeResources(R.color.tuya_red);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same load the mode started with: the source device in mode
                // 1, the group in mode 2.
                if (GroupWifiDeviceListActivity.this.mMode == 1) {
                    GroupWifiDeviceListActivity.this.presenter.loadDevices(GroupWifiDeviceListActivity.this.mWifiDevId);
                } else if (GroupWifiDeviceListActivity.this.mMode == 2) {
                    GroupWifiDeviceListActivity.this.presenter.loadGroupDevices(GroupWifiDeviceListActivity.this.mGroupId);
                }
            }
        });
        // The pull gesture is disabled, so this listener only matters if the layout is enabled
        // elsewhere.
        this.refreshLayout.setEnabled(false);
    }

    @Override
    public void showLoading() {
        // Loading does not change the save button; only updateSaveButton enables or disables it.
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showDeviceList(List<GroupDeviceDetailBean> list) {
        // In the empty case the previous adapter data stays in place, and the create button's
        // visibility is left unchanged.
        if (list != null && list.size() > 0) {
            this.adapter.setData(list);
            this.emptyTipLayout.setVisibility(View.GONE);
            this.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyTipLayout.setVisibility(View.VISIBLE);
            this.refreshLayout.setVisibility(View.GONE);
        }
        updateSaveButton();
    }

    @Override
    public void updateSaveButton() {
        // The null check covers calls made before initAdapter has run. Redrawing first makes the
        // rows show current checkbox states.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        boolean hasCheckedItem = hasCheckedItem();
        this.mSaveButton.setEnabled(hasCheckedItem);
        // The text uses color m1 when at least one bean is checked and m1_1 when none is.
        this.mSaveButton.setTextColor(hasCheckedItem ? getResources().getColor(R.color.ty_theme_color_m1) : getResources().getColor(R.color.ty_theme_color_m1_1));
    }

    private boolean hasCheckedItem() {
        List<GroupDeviceDetailBean> deviceBeans = this.adapter.getData();
        // For example, an empty list returns false at once. Otherwise the loop returns true at the
        // first non-null checked bean.
        if (deviceBeans == null || deviceBeans.size() <= 0) {
            return false;
        }
        for (GroupDeviceDetailBean bean : deviceBeans) {
            if (bean != null && bean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<GroupDeviceDetailBean> getDeviceList() {
        // Before the adapter exists, callers such as the presenter get an empty list instead of
        // null.
        if (this.adapter == null) {
            return new ArrayList<>();
        }
        return this.adapter.getData();
    }

    @Override
    public String getPageName() {
        return "GroupWifiDeviceListActivity";
    }
}
