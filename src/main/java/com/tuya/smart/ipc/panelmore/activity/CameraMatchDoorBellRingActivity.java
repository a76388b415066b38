/*
 * Pairs a doorbell ring with the camera through DoorBellRingPresenter. The match button starts
 * with no click listener. It only becomes active when the presenter calls onRingStart, which also
 * shows the button and the not-exist text. onRingEnd closes the page. On resume and pause the
 * presenter is told before the base class runs.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.ipc.panelmore.view.ICameraDoorBellRingView;

import unnamed.DoorBellRingPresenter;
import unnamed.R;

/**
 * 摄像机匹配门铃界面
 */
public class CameraMatchDoorBellRingActivity extends BaseCameraActivity implements View.OnClickListener, ICameraDoorBellRingView {

    //主要逻辑
    private DoorBellRingPresenter presenter;
    //按钮/item
    private Button matchButton;
    /**
     * Hidden or shown only by onRingStart, which makes it visible together with the match button.
     */
    private DrawableTextView notExistText;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMatchDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_door_bell_ring);
        // Views are looked up before the presenter is created, so its callbacks find them set.
        initViews();
        initToolbar();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        setDisplayHomeAsUpEnabled(null);
    }

    /**
     * Always sets the navigation content description. A null listener installs the default
     * handler, which records the click and goes back.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
            }
        }
    }


    private void initPresenter() {
        presenter = new DoorBellRingPresenter(this, mDevId, this);
    }

    private void initViews() {
        matchButton = findViewById(R.id.btn_do_match_ring);
        notExistText = findViewById(R.id.dtv_ring_not_exist);
        // Clicks do nothing until onRingStart attaches this activity as the listener.
        matchButton.setOnClickListener(null);
    }

    @Override
    public void onRingStart() {
        matchButton.setVisibility(View.VISIBLE);
        notExistText.setVisibility(View.VISIBLE);
        matchButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRingEnd() {
        finish();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (R.id.btn_do_match_ring == v.getId()) {
            // Reached only after onRingStart, the only place this listener is attached.
            presenter.matchRing();
        }
    }

    @Override
    public String getPageName() {
        return "CameraMatchDoorBellRingActivity";
    }
}
