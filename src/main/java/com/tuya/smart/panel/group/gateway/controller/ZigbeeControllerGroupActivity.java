/*
 * Lists the devices that can join a Zigbee controller group, lets the user check them, and passes
 * clicks, refreshes and saving to ZigbeeControllerGroupPresenter, which reports back through the
 * IGroupDeviceListView callbacks. The devId, localId and categoryCode intent extras drive the
 * first load. onCreate creates the presenter and starts that load before initAdapter assigns the
 * adapter, so getDeviceList returns an empty list until then. The adapter's list holds the checked
 * state: the presenter reads it through getDeviceList, and the done button is enabled only while
 * hasCheckedItem finds a checked bean.
 */
package com.tuya.smart.panel.group.gateway.controller;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupCreateHelper;
import unnamed.GroupDeviceAdapter;
import unnamed.PanelBaseActivity;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.ScreenUtils;
import unnamed.TextViewDrawableUtils;
import unnamed.ThemeManager;
import unnamed.ZigbeeControllerGroupPresenter;

public class ZigbeeControllerGroupActivity extends PanelBaseActivity implements IGroupDeviceListView {
    private GroupDeviceAdapter adapter;
    private RelativeLayout emptyTipLayout;
    private ListView listView;
    private TextView mCreateButton;
    private TextView mSaveButton;
    private ZigbeeControllerGroupPresenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zigbee_controller_group);
        initToolbar();
        initViews();
        // This must run before any toolbar or refresh listener fires, because those listeners call
        // methods on the presenter field it assigns.
        loadDeviceData();
        initAdapter();
        initRefresh();
    }

    private void initAdapter() {
        this.adapter = new GroupDeviceAdapter(this, R.layout.panel_list_group_device_item, new ArrayList<>());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // The bean is taken from the clicked list's own adapter at that position; this
                // listener does not change its checked state itself.
                GroupDeviceDetailBean bean = (GroupDeviceDetailBean) parent.getAdapter().getItem(position);
                ZigbeeControllerGroupActivity.this.presenter.onDeviceClick(bean);
            }
        });
    }

    private void initViews() {
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_group_edit_container);
        this.listView = (ListView) findViewById(R.id.lv_group_device_list);
        this.mCreateButton = (TextView) findViewById(R.id.tv_group_create_tx);
        this.emptyTipLayout = (RelativeLayout) findViewById(R.id.list_background_tip);
        // The empty tip stays hidden until showDeviceList reports an empty result.
        this.emptyTipLayout.setVisibility(View.GONE);
        this.mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                GroupCreateHelper.startCreate();
            }
        });
        Drawable iconDrawable = ResourceCompat.getDrawable(this, R.drawable.panel_group_tip_icon);
        // Only the first of the four drawable slots gets the tinted icon; the other three are left
        // null.
        TextViewDrawableUtils.setTintedDrawables(this.mCreateButton, new Drawable[]{iconDrawable, null, null, null}, ColorStateList.valueOf(ThemeManager.ThemeColors.getIconTintColor()));
        ScreenUtils.showTopTip(this, this.mPanelTopView, getString(R.string.ty_zigbee_pair_empty_tip));
    }

    private void loadDeviceData() {
        this.presenter = new ZigbeeControllerGroupPresenter(this, this);
        // getStringExtra returns null for any missing extra, and these values go to the presenter
        // without a check.
        String devId = getIntent().getStringExtra("devId");
        String localGroupId = getIntent().getStringExtra("localId");
        String categoryCode = getIntent().getStringExtra("categoryCode");
        this.presenter.loadDevices(devId, localGroupId, categoryCode);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        TextView textView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ZigbeeControllerGroupActivity.this.finishActivity();
            }
        });
        // The left title is turned into a plain cancel text button: title text color, and compound
        // drawables cleared so no icon shows beside it.
        textView.setText(getResources().getString(R.string.cancel));
        textView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        textView.setCompoundDrawables(null, null, null, null);
        setTitle(getString(R.string.ty_zigbee_pair_title));
        this.mSaveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ZigbeeControllerGroupActivity.this.presenter.save();
            }
        });
        this.mSaveButton.setText(getString(R.string.done));
    }

    private void initRefresh() {
        this.swipeRefreshLayout.setColorSchemeResources(R.color.tuya_red);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ZigbeeControllerGroupActivity.this.presenter.refresh();
            }
        });
        // The refresh listener is registered, but the pull gesture is disabled, so the spinner is
        // set only from code through showLoading and hideLoading.
        this.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void showLoading() {
        this.swipeRefreshLayout.setRefreshing(true);
        // Save is blocked while data is loading.
        this.mSaveButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        this.swipeRefreshLayout.setRefreshing(false);
        // This re-enables save whether or not anything is checked; the next updateSaveButton call
        // sets it from the checked state.
        this.mSaveButton.setEnabled(true);
    }

    @Override
    public void showDeviceList(List<GroupDeviceDetailBean> list) {
        // For a null or empty list the adapter keeps its previous data, while the list area and
        // the create button are hidden and the empty tip is shown.
        if (list != null && list.size() > 0) {
            this.adapter.setData(list);
            this.emptyTipLayout.setVisibility(View.GONE);
            this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyTipLayout.setVisibility(View.VISIBLE);
            this.mCreateButton.setVisibility(View.GONE);
            this.swipeRefreshLayout.setVisibility(View.GONE);
        }
        updateSaveButton();
    }

    @Override
    public void updateSaveButton() {
        // Redrawing first makes the rows show current checkbox states; the null check covers calls
        // made before initAdapter has run.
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
        // For example, three beans with none checked return false; if the second is checked, the
        // loop returns true at that bean. Null entries are skipped.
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
        if (this.adapter == null) {
            return new ArrayList<>();
        }
        return this.adapter.getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 192 goes to the presenter, with resultCode and data ignored; every
        // other code goes to the superclass.
        if (requestCode == 192) {
            this.presenter.onRequestResult();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown; the null check covers an
        // activity that was destroyed before loadDeviceData ran.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "ZigbeeControllerGroupActivity";
    }
}
