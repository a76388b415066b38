/*
 * Shows a camera's doorbell ring list and lets the user match a ring when none exists. onCreate
 * inflates the layout, wires the recycler and adapter, and sets up the toolbar. It then creates
 * the presenter with mDevId, and the presenter pushes items or the empty state into this view. Row
 * events from the adapter and taps on the match button go to the presenter. The presenter is
 * released before the base class tears down.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.DoorBellRecyclerView;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;

import java.util.List;

import unnamed.R;
import unnamed.DoorBellItemAdapter;
import unnamed.DoorBellRingPresenter;
import unnamed.NavIconType;

public class CameraDoorBellRingActivity extends BaseCameraActivity implements View.OnClickListener, OnItemOperateListener,ICameraDoorBellRingView {
    /**
     * Created in initViews and refilled as a whole by showItems.
     */
    protected DoorBellItemAdapter itemAdapter;

    private DoorBellRingPresenter presenter;
    private Button matchButton;
    private DrawableTextView notExistText;
    private DoorBellRecyclerView ringList;

    /**
     * Builds the launch intent with the camera id under the extra_camera_uuid key.
     */
    public static Intent newIntent(String id, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", id);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_door_bell_ring);
        initViews();
        initToolbar();
        // The presenter is created after initViews, so the adapter and list views that showItems,
        // showEmpty and hideEmpty use already exist when it calls back.
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        setDisplayHomeAsUpEnabled(NavIconType.BACK.getResId(),null);
    }

    private void initPresenter() {
        presenter = new DoorBellRingPresenter(this, mDevId, this);
    }

    private void initViews() {
        itemAdapter= new DoorBellItemAdapter(this, this);
        matchButton = findViewById(R.id.btn_do_match_ring);
        notExistText = findViewById(R.id.dtv_ring_not_exist);
        ringList = findViewById(R.id.rv_ring);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ringList.setLayoutManager(layoutManager);
        ringList.setAdapter(itemAdapter);
        // The match button starts with no click listener, so taps do nothing until showEmpty
        // attaches one.
        matchButton.setOnClickListener(null);
    }

    @Override
    public void showEmpty() {
        ringList.setVisibility(View.GONE);
        matchButton.setVisibility(View.VISIBLE);
        notExistText.setVisibility(View.VISIBLE);
        // Only the empty state attaches the listener, and hideEmpty removes it again, so a match
        // can be started only while the empty state is on screen.
        matchButton.setOnClickListener(this);
    }

    @Override
    public void hideEmpty() {
        matchButton.setVisibility(View.GONE);
        matchButton.setOnClickListener(null);
        notExistText.setVisibility(View.GONE);
        ringList.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(String id) {
        presenter.handleItemClick(id);
    }

    @Override
    public void onItemSwitch(String id, boolean checked) {
        presenter.handleItemSwitch(id, checked);
    }

    @Override
    public void onItemSeek(String id, int progress) {
        presenter.handleItemSeek(id, progress);
    }

    @Override
    public void onItemCheck(String id, boolean checked) {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the match button is wired to this listener in the shown code; the id check keeps
        // other views from starting a match.
        if (R.id.btn_do_match_ring == v.getId()) {
            presenter.startMatch();
        }
    }

    @Override
    public void showItems(List<IDisplayableItem> items) {
        itemAdapter.setItems(items);
        // Every push redraws the whole list.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "CameraDoorBellRingActivity";
    }
}
