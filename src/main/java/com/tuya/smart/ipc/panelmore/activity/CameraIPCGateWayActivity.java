/*
 * Shows the sub-devices of a gateway camera in a list that supports swipe-to-delete and
 * pull-to-refresh. onCreate wires up every view and the adapter first and creates GateWayPresenter
 * last, so presenter is null until then. The presenter reports back through showGateWayDevices or
 * showEmptyView, and each of these also stops the refresh spinner. A pull to refresh and the
 * right-side Delete menu call into the presenter, and onResume is forwarded to it. The add button
 * opens the add-gateway flow for the same device id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.panelmore.view.IGateWayView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.List;

import unnamed.CameraNavigator;
import unnamed.GateWayDeviceAdapter;
import unnamed.GateWayPresenter;
import unnamed.R;
import unnamed.RecyclerViewUtils;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItem;

/**
 * IPC网关设备列表页面
 */
public class CameraIPCGateWayActivity extends BaseCameraActivity implements View.OnClickListener,
        IGateWayView {

    //页面交互业务逻辑
    private GateWayPresenter presenter;

    //子设备列表
    private SwipeMenuRecyclerView deviceRecyclerView;

    /**
     * Holds the DeviceBean rows on screen; the swipe menu listener looks devices up in it by
     * adapter position.
     */
    private GateWayDeviceAdapter deviceAdapter;

    //容器
    private LinearLayout devicesContainer;

    //刷新容器
    private SwipeRefreshLayout refreshLayout;

    //错误提示
    private TextView errorText;

    //添加网关按钮
    private Button addGatewayButton;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid", the same key the
     * other camera pages in this package use.
     */
    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraIPCGateWayActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_ipc_gateway);
        initToolbar();
        errorText = findViewById(R.id.tv_devlist_error);
        addGatewayButton = findViewById(R.id.btn_add_ipc_gateway);
        addGatewayButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.srl_devicelist);
        // The same colour is passed four times, so the spinner never changes colour as it cycles.
        refreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
                // The spinner stays on until showGateWayDevices or showEmptyView turns it off.
                refreshLayout.setRefreshing(true);
            }
        });

        devicesContainer = findViewById(R.id.ll_swipe_gateway_devs);
        deviceRecyclerView = findViewById(R.id.rv_swipe_gateway_devs);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.applyDefaultStyle(deviceRecyclerView);
        //删除控制
        deviceRecyclerView.setSwipeMenuCreator(createSwipeMenuCreator);
        deviceRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        deviceAdapter = new GateWayDeviceAdapter(this);
        deviceRecyclerView.setLongPressDragEnabled(true);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();
        // The presenter is created after every view its callbacks touch has been looked up, so a
        // callback from it never finds a null field.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new GateWayPresenter(this, mDevId, this);
    }

    /**
     * Gives each row one right-side Delete item that is as wide as the mg_68 dimension and as tall
     * as the row. No left-side items are added.
     */
    private SwipeMenuCreator createSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 右侧添加一个菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(CameraIPCGateWayActivity.this);
            deleteItem.setBackground(R.drawable.scene_shape_delete_red) // 设置背景。
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onMenuItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row snaps back whether or not a removal follows.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getPosition();
            // Only direction -1 leads to a removal; any other direction just closes the menu.
            if (direction == -1) {
                DeviceBean deviceBean = deviceAdapter.getDevice(position);
                // getDevice can return null for a position, and the presenter may not exist yet.
                // In either case the click is dropped.
                if (presenter != null && deviceBean != null) {
                    presenter.removeDevice(deviceBean.devId);
                }
            }
        }
    };

    @Override
    public void showGateWayDevices(List<DeviceBean> list) {
        // A null or empty list shows the error text and hides the whole container. For example,
        // with 3 devices the list is shown and the adapter is handed all 3.
        if (list != null && list.size() > 0) {
            //显示列表
            errorText.setVisibility(View.GONE);
            devicesContainer.setVisibility(View.VISIBLE);
            deviceAdapter.setDevices(list);
            deviceAdapter.notifyDataSetChanged();
        } else {
            //显示错误
            errorText.setVisibility(View.VISIBLE);
            devicesContainer.setVisibility(View.GONE);
        }
        // Ends a pull-to-refresh whichever branch ran above; the check skips the call when no
        // refresh is in progress.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * Only the error text is shown here; the device container keeps whatever visibility it already
     * had.
     */
    @Override
    public void showEmptyView() {
        errorText.setVisibility(View.VISIBLE);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getToolbarTitle());
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public String getPageName() {
        return "CameraIPCGateWayActivity";
    }

    private String getToolbarTitle() {
        return getString(R.string.ipc_settings_gateway_dev_list);
    }

    /**
     * Only the add-gateway button registers this listener, so the view id is not checked.
     */
    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        CameraNavigator.openAddIpcGateway(this, mDevId);
    }
}
