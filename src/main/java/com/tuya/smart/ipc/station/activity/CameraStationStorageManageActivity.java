/*
 * Shows which storage the device in mDevId uses, and links to the storage select screen and to a
 * detail screen for each storage type. Each onResume asks StorageManagePresenter for the supported
 * storage. The showStorageUsage callback stores that value and, if it is positive, requests the
 * current storage. The showStorageStatus callback stores the current value and picks the label and
 * row to show. The two stored ints are forwarded to CameraStationDeviceStorageSelectActivity when
 * the name row is tapped.
 */
package com.tuya.smart.ipc.station.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;

import unnamed.R;
import unnamed.StorageManagePresenter;

public class CameraStationStorageManageActivity extends BaseCameraActivity implements CameraStationStorageContract.ICameraStationStorageView {
    private StorageManagePresenter presenter;
    private RelativeLayout stationNameLayout;
    private TextView deviceNameText;
    private TextView devicesTitleText;
    private RelativeLayout sdCardLayout;
    private RelativeLayout hddLayout;
    /**
     * Set by showStorageUsage. showStorageStatus ANDs it with selectedStorage; 1 stands for SD, 2
     * for HDD, and 3 for both, matching the select screen's switch.
     */
    private int supportedStorage;
    /**
     * Set only by showStorageStatus. When showStorageUsage reports no support, this keeps its
     * earlier value, or 0 on a fresh screen.
     */
    private int selectedStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_management);
        // The presenter is created first. The view lookups must run before initListener, because
        // initListener dereferences the layout fields.
        initData();
        setupToolbar();
        initView();
        initListener();
    }

    private void initData() {
        presenter = new StorageManagePresenter(this, mDevId, this);
    }

    private void setupToolbar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(typedValue.resourceId, null);
        setTitle(getString(R.string.ipc_bases_storage_manage));
        TypedValue titleTypedValue = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color);
        setToolBarColor(titleTypedValue.data);
    }


    private void initView() {
        stationNameLayout = findViewById(R.id.station_name_rl);
        deviceNameText = findViewById(R.id.storage_device_name);
        devicesTitleText = findViewById(R.id.station_devices_title);
        sdCardLayout = findViewById(R.id.station_sdcard_rl);
        hddLayout = findViewById(R.id.station_hdd_rl);
    }

    private void initListener() {
        stationNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Sends the current values to the select screen. Both are 0 until the callbacks
                // have run, and with 0 the select screen hides both rows.
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageSelectActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", selectedStorage)
                        .putExtra("supportStorage", supportedStorage));
            }
        });
        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The detail screen receives 0 for SD and 1 for HDD under "selectStorage", a
                // different coding from the 1/2 values sent to the select screen.
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageDetailActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", 0));
            }
        });
        hddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageDetailActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", 1));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume reloads the state when the user comes back from the select or
        // detail screens, so a storage change made there is shown here.
        presenter.requestStorageUsage();
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_bases_storage_manage);
    }

    @Override
    public void showStorageUsage(int storage) {
        supportedStorage = storage;
        // Status is only requested when some storage is supported. With 0 or less the flow stops
        // here: selectedStorage keeps its earlier value and the SD/HDD rows are hidden.
        if (supportedStorage > 0) {
            presenter.requestStorageStatus();
        } else {
            deviceNameText.setText(R.string.ipc_bases_storage_none);
            devicesTitleText.setVisibility(View.GONE);
            sdCardLayout.setVisibility(View.GONE);
            hddLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStorageStatus(int storage) {
        selectedStorage = storage;
        // Only a storage that is both selected and supported picks a row. For example, selected 2
        // and supported 3 gives 2, which shows the HDD row. Selected 1 and supported 2 gives 0,
        // which shows "none". Selected 3 and supported 3 gives 3, which also falls to the default
        // and shows "none".
        switch (selectedStorage & supportedStorage) {
            case 1:
                deviceNameText.setText(R.string.ipc_bases_storage_sdcard);
                devicesTitleText.setVisibility(View.VISIBLE);
                sdCardLayout.setVisibility(View.VISIBLE);
                hddLayout.setVisibility(View.GONE);
                break;
            case 2:
                deviceNameText.setText(R.string.ipc_bases_storage_hdd);
                devicesTitleText.setVisibility(View.VISIBLE);
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.VISIBLE);
                break;
            default:
                deviceNameText.setText(R.string.ipc_bases_storage_none);
                devicesTitleText.setVisibility(View.GONE);
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.GONE);
        }
    }
}
