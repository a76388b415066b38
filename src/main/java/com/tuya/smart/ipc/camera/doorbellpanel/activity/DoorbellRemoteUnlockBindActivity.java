/*
 * Lists the locks that can be bound to the camera and binds the one the user taps. initList builds
 * the adapter and its tap handler, creates the presenter and requests the locks. The results come
 * back through showLocks. When a bind succeeds, the screen returns RESULT_OK and closes, and the
 * remote-unlock screen that opened it uses that to refresh its bound list.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.List;

import unnamed.R;
import unnamed.DoorbellRemoteUnlockBindPresenter;

public class DoorbellRemoteUnlockBindActivity extends BaseCameraActivity implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView {

    private LinearLayout lockLayout;
    private RecyclerView lockList;
    private ImageView emptyImage;

    private DoorbellRemoteUnlockBindAdapter adapter;

    private DoorbellRemoteUnlockBindPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_lock_list);

        initViews();
        initToolbar();
        initList();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock_bind);
        setDisplayHomeAsUpEnabled(null);
    }

    private void initViews(){
        lockLayout = findViewById(R.id.ll_lock);
        lockList = findViewById(R.id.rv_lock);
        emptyImage = findViewById(R.id.iv_lock_list_null);
    }

    private void initList(){
        adapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DoorbellRemoteUnlockBindActivity.this);
        lockList.setLayoutManager(layoutManager);
        lockList.setAdapter(adapter);
        // The handler uses presenter, which is assigned a few lines below. No rows exist to tap
        // until showLocks fills the list after the presenter's query.
        adapter.setOnItemClickListener(new DoorbellRemoteUnlockBindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DoorLockBean bean) {
                // Binds by lock id only. The outcome is reported through onBindSuccess.
                presenter.bindLock(bean.getId());
            }
        });

        presenter = new DoorbellRemoteUnlockBindPresenter(this, mDevId, this);
        presenter.queryLocks(mDevId);
    }

    @Override
    public void showLocks(List<DoorLockBean> beans) {
        // A null or empty result shows the empty image and hides the list.
        if(beans == null || beans.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            return;
        }
        emptyImage.setVisibility(View.GONE);
        lockLayout.setVisibility(View.VISIBLE);
        adapter.setData(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindSuccess() {
        // RESULT_OK must be set before finishing, because the opening screen re-queries only on
        // that code with request code 1000.
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

}
