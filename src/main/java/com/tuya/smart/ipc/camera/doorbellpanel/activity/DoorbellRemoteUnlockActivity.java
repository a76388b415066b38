/*
 * Shows the door locks bound to a doorbell camera for remote unlock, and lets the user bind new
 * ones or unbind all of them. onCreate sets up the toolbar, views, presenter and content in that
 * order, and initContent needs the presenter to exist already. The presenter reports the bound
 * locks through showBoundLocks, which switches between the empty and list layouts and stores the
 * bound flag and boundIds. The single button reads that state: when locks are bound it asks for
 * confirmation and unbinds every stored id; otherwise it opens the bind screen and re-queries when
 * that screen returns RESULT_OK.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.R;
import unnamed.DoorbellRemoteUnlockPresenter;

public class DoorbellRemoteUnlockActivity extends BaseCameraActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {

    private LinearLayout emptyLayout;
    private TextView hintView;
    private LinearLayout bindLayout;
    private RecyclerView lockList;
    private Button bindButton;

    private DoorbellRemoteUnlockBindAdapter adapter;

    private DoorbellRemoteUnlockPresenter presenter;

    /**
     * True only after showBoundLocks got a non-empty list. It decides whether the button unbinds
     * or opens the bind screen.
     */
    private boolean bound;

    // comma-separated ids of the bound locks
    private String boundIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_unlock);

        initToolbar();
        initViews();
        initPresenter();
        initContent();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock);
        setDisplayHomeAsUpEnabled(null);
    }

    private void initViews(){
        emptyLayout = findViewById(R.id.remote_unlock_ll);
        hintView = findViewById(R.id.remote_unlock_tv);
        bindLayout = findViewById(R.id.remote_lock_bind_ll);
        lockList = findViewById(R.id.rv_lock);
        bindButton = findViewById(R.id.bind_door_lock);
        // Stays disabled until the first query result reaches showBoundLocks, so a tap cannot act
        // on the default state before the bound locks are known.
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Bound state unbinds all locks after confirmation; unbound state starts the bind
                // flow.
                if(bound) {
                    FamilyDialogUtils.showConfirmCancelDialog(DoorbellRemoteUnlockActivity.this,
                            DoorbellRemoteUnlockActivity.this.getString(R.string.ipc_settings_remote_unlock_unbind_hint), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    if(presenter != null) {
                                        // Sends the joined id string, so one call unbinds every
                                        // lock in the list. Success comes back through
                                        // onUnbindSuccess.
                                        presenter.unbindLocks(mDevId, boundIds);
                                    }
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            }
                    );
                }else {
                    // Request code 1000 must match the check in onActivityResult, or the list is
                    // not refreshed after a bind.
                    startActivityForResult(new Intent(DoorbellRemoteUnlockActivity.this, DoorbellRemoteUnlockBindActivity.class)
                            .putExtra("extra_camera_uuid", mDevId), 1000);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new DoorbellRemoteUnlockPresenter(this, mDevId, this);
    }

    private void initContent(){
        // If formatting or the device-name lookup throws, the exception is printed and the hint
        // keeps its layout text. The list setup and query below still run.
        try {
            hintView.setText(String.format(getResources().getString(R.string.ipc_settings_remote_unlock_hint), presenter.getDeviceName(mDevId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new DoorbellRemoteUnlockBindAdapter(DoorbellRemoteUnlockActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DoorbellRemoteUnlockActivity.this);
        lockList.setLayoutManager(layoutManager);
        lockList.setAdapter(adapter);

        // The answer arrives asynchronously in showBoundLocks.
        presenter.queryBoundLocks(mDevId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the bind screen reports success. A back press gives a different
        // result code and leaves the list as it was.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            if(presenter != null){
                presenter.queryBoundLocks(mDevId);
            }
        }
    }

    @Override
    public void showBoundLocks(List<DoorLockBean> beans) {
        // Enabled for every result, empty or not, because the button is useful in both states.
        bindButton.setEnabled(true);
        if(beans == null || beans.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            bindButton.setText(R.string.ipc_settings_remote_unlock_bind);
            // boundIds keeps its old value here, but it is read only while bound is true.
            bound = false;
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        bindLayout.setVisibility(View.VISIBLE);
        bindButton.setText(R.string.ipc_settings_remote_unlock_unbind);
        // The adapter copies the list into its own storage, so later changes to beans do not
        // affect the rows.
        adapter.setData(beans);
        adapter.notifyDataSetChanged();
        // Joins the ids with commas and no trailing separator. For example, ids A, B and C give
        // "A,B,C", and a single lock gives just its id.
        if(beans.size() > 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < beans.size(); i++) {
                DoorLockBean bean = beans.get(i);
                builder.append(bean.getId());
                if (i < beans.size() - 1) {
                    builder.append(",");
                }
            }
            boundIds = builder.toString();
        }else{
            boundIds = beans.get(0).getId();
        }
        bound = true;
    }

    @Override
    public void onUnbindSuccess() {
        // Disabled so a second unbind cannot start before the refreshed result arrives.
        // showBoundLocks enables it again.
        bindButton.setEnabled(false);
        presenter.queryBoundLocks(mDevId);
    }

    @Override
    public String getPageName() {
        return null;
    }

}
