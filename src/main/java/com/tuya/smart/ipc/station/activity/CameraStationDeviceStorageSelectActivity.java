/*
 * Lets the user choose between SD card and HDD storage for the device in mDevId, using two rows
 * whose visibility and check marks come from the "supportStorage" and "selectStorage" intent
 * extras. onCreate must build the toolbar, look up the views and attach listeners, and only then
 * read the extras, because initData changes views that initView looks up. Tapping a row shows a
 * loading state and asks StorageSelectPresenter to switch storage. The presenter's answer comes
 * back through showSelectedStorage, which moves the check mark, or showSelectDialog, which shows a
 * failure toast; both hide the loading state.
 */
package com.tuya.smart.ipc.station.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

import unnamed.StorageType;
import unnamed.R;
import unnamed.StorageSelectPresenter;

public class CameraStationDeviceStorageSelectActivity extends BaseCameraActivity implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView {
    private StorageSelectPresenter presenter;
    private RelativeLayout sdCardLayout;
    private RelativeLayout hddLayout;
    private ImageView sdCheckedIcon;
    private ImageView hddCheckedIcon;
    /**
     * Values read in initData: 1 shows only the SD row, 2 only the HDD row, 3 both rows; any other
     * value hides both.
     */
    private int supportedStorage;
    /**
     * Values read in initData: 1 checks SD, 2 checks HDD; any other value leaves both unchecked.
     */
    private int selectedStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_device);
        setupToolbar();
        initView();
        initData();
    }

    private void setupToolbar() {
        super.initToolbar();
        // The toolbar's own title is cleared so that only the text set through setTitle below is
        // shown; the back icon and title colour come from theme attributes.
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(typedValue.resourceId, null);
        setTitle(getString(R.string.ipc_bases_storage_device));
        TypedValue titleTypedValue = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color);
        setToolBarColor(titleTypedValue.data);
    }


    private void initView() {
        sdCardLayout = findViewById(R.id.station_sdcard_rl);
        hddLayout = findViewById(R.id.station_hdd_rl);
        sdCheckedIcon = findViewById(R.id.iv_checked_sd);
        hddCheckedIcon = findViewById(R.id.iv_checked_hdd);
        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The loading state stays up until the presenter calls showSelectedStorage or
                // showSelectDialog, since both of those call hideLoading.
                CameraStationDeviceStorageSelectActivity.this.showLoading();
                presenter.selectStorage(StorageType.SD);
            }
        });
        hddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                CameraStationDeviceStorageSelectActivity.this.showLoading();
                presenter.selectStorage(StorageType.HDD);
            }
        });
    }

    private void initData() {
        // If either extra is missing it defaults to 0, so with no extras both rows and both check
        // icons are hidden.
        supportedStorage = getIntent().getIntExtra("supportStorage", 0);
        selectedStorage = getIntent().getIntExtra("selectStorage", 0);
        // The presenter is created after initView has attached the click listeners. This works
        // because the listeners only read presenter when a row is tapped, which can happen only
        // after onCreate has returned.
        presenter = new StorageSelectPresenter(this, mDevId, this);
        switch (supportedStorage) {
            case 1:
                sdCardLayout.setVisibility(View.VISIBLE);
                hddLayout.setVisibility(View.GONE);
                break;
            case 2:
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                sdCardLayout.setVisibility(View.VISIBLE);
                hddLayout.setVisibility(View.VISIBLE);
                break;
            default:
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.GONE);
        }
        if (selectedStorage == 1) {
            sdCheckedIcon.setVisibility(View.VISIBLE);
            hddCheckedIcon.setVisibility(View.GONE);
        } else if (selectedStorage == 2) {
            sdCheckedIcon.setVisibility(View.GONE);
            hddCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            sdCheckedIcon.setVisibility(View.GONE);
            hddCheckedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedStorage(StorageType storage) {
        // Any value other than SD checks the HDD row. The row visibility set in initData is not
        // changed here.
        hideLoading();
        if (storage == StorageType.SD) {
            sdCheckedIcon.setVisibility(View.VISIBLE);
            hddCheckedIcon.setVisibility(View.GONE);
        } else {
            sdCheckedIcon.setVisibility(View.GONE);
            hddCheckedIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSelectDialog() {
        // Ends the loading state and shows the generic fail toast; the check icons keep whatever
        // state they had before.
        hideLoading();
        ToastUtil.showToast(this, R.string.fail);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
