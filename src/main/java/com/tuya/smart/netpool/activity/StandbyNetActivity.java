/*
 * Edits a device's list of standby networks. A SwipeMenuRecyclerView backed by StandbyNetAdapter
 * shows the list and the device's current network. Most rows offer a swipe-out delete button, and
 * an add entry and a toolbar finish button forward to the presenter. onCreate asks the presenter
 * for the standby list and then for the current Wi-Fi. The results arrive through showStandbyList
 * and showCurrentWifi, and each onResume triggers a refresh. Deletions pass the tapped adapter
 * position straight to the presenter.
 */
package com.tuya.smart.netpool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.adapter.StandbyNetAdapter;
import com.tuya.smart.netpool.view.IStandbyNetView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.R;
import unnamed.RecyclerViewUtils;
import unnamed.StandbyNetPresenter;
import unnamed.SwipeMenuItem;
import unnamed.SwipeMenuBridge;

/**
 * 设备备用网络
 */
public class StandbyNetActivity extends BaseToolbarActionActivity implements IStandbyNetView {


    private StandbyNetPresenter presenter;
    private SwipeMenuRecyclerView recyclerView;
    private StandbyNetAdapter adapter;

    /**
     * Builds the swipe menu for each row. Positions 0 and 2 get no menu and so cannot be swiped
     * open. Every other position gets a single delete item that is mg_68 tall and full width.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            if (position == 0 || position == 2) {
                return;
            }

            int height = getResources().getDimensionPixelSize(R.dimen.mg_68);

            SwipeMenuItem deleteItem = new SwipeMenuItem(StandbyNetActivity.this)
                    .setImage(R.drawable.net_pool_standby_net_delete_red)
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setHeight(height).setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * The menu is closed before anything else. A row is deleted only when getMenuPosition returns
     * -1, and the deletion uses that row's adapter position.
     */
    private SwipeMenuItemClickListener swipeItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onMenuItemClick(SwipeMenuBridge closeable) {
            closeable.close();

            int menuPosition = closeable.getMenuPosition();
            int adapterPosition = closeable.getAdapterPosition();

            if (menuPosition == -1) {
                removeNetAt(adapterPosition);
            }
        }
    };

    @Override
    public String getPageName() {
        return StandbyNetActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.net_pool_activity_standby_net);

        initToolbar();
        initViews();
        // The views are created before the presenter, which is why the add listener checks
        // presenter for null.
        initPresenter();
        loadData();
    }

    private void initViews() {
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.net_list);

        adapter = new StandbyNetAdapter();
        adapter.setAddListener(new StandbyNetAdapter.onClickAddListener() {
            @Override
            public void onAddClick() {
                // The check avoids a crash if the add entry is tapped before the presenter exists.
                if (null != presenter) {
                    presenter.onAddClick();
                }
            }
        });


        // Long-press dragging is turned off so that rows cannot be reordered.
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);

        RecyclerViewUtils.setup(recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new StandbyNetPresenter(this, this, getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    private void loadData() {
        // The standby list is requested before the current Wi-Fi. The current network is inserted
        // into the adapter separately from the list.
        presenter.loadStandbyList();
        presenter.loadCurrentWifi();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ty_net_pool_device_net_standby));
        // The red save action in the toolbar is relabelled with the finish string. A tap asks the
        // presenter to save, if the presenter exists.
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != presenter) {
                    presenter.save();
                }
            }
        }).setText(getString(R.string.ty_net_pool_finish));
        hideTitleBarLine();
    }


    @Override
    public void showStandbyList(List<BackupWifiBean> list) {
        adapter.setWifiList(list);
    }


    @Override
    public void showCurrentWifi(BackupWifiBean bean) {
        adapter.insertCurrentWifi(bean);
    }


    /**
     * The adapter position is passed unchanged. No mapping to an index in the standby list happens
     * here.
     */
    private void removeNetAt(int position) {
        presenter.deleteNet(position);
    }

    @Override
    public void showLoading() {
        // The confirm button finishes this activity, and cancel just closes the dialog.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.ty_net_pool_offine_tip),
                getString(R.string.ty_net_pool_back),
                "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
    }
}
