/*
 * Shows the links of one device: a header with the device's icon, name and room, then a swipe list
 * of linked devices loaded by DevLinkPresenter. Tapping a row opens SettingLinkActivity, swiping
 * reveals a delete item that asks the presenter to delete that position, and the add button opens
 * ChooseLinkActivity unless three links already exist. The presenter calls back showDevice and
 * showLinks. onActivityResult reloads the list after the chooser reports an update or after
 * request 1002 returns.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.DevLinkListAdapter;
import unnamed.DevLinkPresenter;
import unnamed.R;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItem;
import unnamed.ToastUtils;

/**
 * show smart devices that are linked
 */
public class DevLinkActivity extends BaseToolbarActionActivity implements IDevLinkView {

    private RelativeLayout emptyLayout;
    private TextView addLinkButton;
    private SwipeMenuRecyclerView linkList;
    private DevLinkListAdapter adapter;
    private DevLinkPresenter presenter;

    private View header;
    private SimpleDraweeView deviceIcon;
    private TextView deviceName;
    private TextView deviceRoom;

    private String devId, currentDevId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_link);
        initToolbar();
        initViews();
        initHeader();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.menu_title_link);
    }

    private void initViews() {
        // Both ids start as the intent's "devId"; showDevice can later change currentDevId while
        // devId stays fixed, so loading and deleting use the original id, whereas settings, the
        // chooser and the room lookup use the shown device.
        currentDevId = devId = getIntent().getStringExtra("devId");
        emptyLayout = findViewById(R.id.rl_link_empty);
        addLinkButton = findViewById(R.id.tv_btn_add_link);
        linkList = findViewById(R.id.rv_link_list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linkList.setLayoutManager(manager);
        linkList.setSwipeMenuCreator(menuCreator);

        initListeners();

        adapter = new DevLinkListAdapter(this, 1);
        linkList.setAdapter(adapter);
    }

    private void initHeader() {
        // Inflated against linkList without attaching, so it gets list layout params, then added
        // as the list header above the link rows.
        header = getLayoutInflater().inflate(R.layout.panel_link_list_header, linkList, false);
        deviceIcon = header.findViewById(R.id.sd_dev_icon);
        deviceName = header.findViewById(R.id.tv_dev_name);
        deviceRoom = header.findViewById(R.id.tv_dev_room);
        linkList.addHeaderView(header);
    }

    @Override
    public void showDevice(String devId) {
        currentDevId = devId;
        // If the device bean is missing, icon and name are left unchanged; an empty icon URL also
        // keeps whatever icon was set before.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(deviceBean.getIconUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                deviceIcon.setController(controller);
            }
            deviceName.setText(deviceBean.getName());
        }

        // The room line is hidden when the device has no room or the room name is empty.
        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(currentDevId);
        if (deviceRoomBean == null || TextUtils.isEmpty(deviceRoomBean.getName())) {
            deviceRoom.setVisibility(View.GONE);
        } else {
            deviceRoom.setVisibility(View.VISIBLE);
            deviceRoom.setText(deviceRoomBean.getName());
        }


    }

    private void initListeners() {
        linkList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The row's displayed device name is read from the view and passed on to the
                // settings screen with the adapter item.
                TextView nameView = itemView.findViewById(R.id.tv_dev_name);
                SettingLinkActivity.start(DevLinkActivity.this, currentDevId, adapter.getItem(position), nameView.getText().toString());
            }
        });

        // delete
        linkList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onMenuItemClick(SwipeMenuBridge menuBridge) {
                // The swipe menu is closed before the delete request so the row is not left open.
                menuBridge.close();
                int position = menuBridge.getPosition();
                presenter.deleteLink(position, devId);
            }
        });

        // add new link
        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // At most three links are allowed: with a count of 3 the toast shows and the
                // chooser is not opened.
                if (presenter.getLinkCount() >= 3) {
                    ToastUtils.show(DevLinkActivity.this, getString(R.string.link_limit));
                } else {
                    ChooseLinkActivity.start(DevLinkActivity.this, currentDevId);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new DevLinkPresenter(this, this);
        presenter.loadLinks(devId);
    }


    @Override
    public void showLinks(List<DevLinkBean> linkItemList) {
        // The adapter is updated even for an empty list so stale rows are cleared before the list
        // is hidden.
        adapter.setData(linkItemList);
        if (linkItemList.size() > 0) {
            linkList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            linkList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code ChooseLinkActivity is started with; the list reloads only when it
        // returns OK with "isUpdate" true.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            if (isUpdate) {
                presenter.loadLinks(devId);
            }
        }
        // For request 1002 the list reloads whatever the result code.
        if (requestCode == 1002) {
            presenter.loadLinks(devId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevLinkActivity.class);
        intent.putExtra("devId", devId);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "DevLinkActivity";
    }

    /**
     * Every row, whatever its viewType, gets one right-side delete item as wide as the mg_68
     * dimension and as tall as the row.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);

            SwipeMenuItem deleteItem = new SwipeMenuItem(DevLinkActivity.this)
                    .setIcon(R.drawable.panel_shape_delete_red)
                    .setTitle(R.string.ty_delete)
                    .setTitleColor(0xFFFFFFFF)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
}
