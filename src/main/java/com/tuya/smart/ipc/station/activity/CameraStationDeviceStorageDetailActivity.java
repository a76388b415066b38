/*
 * Shows the total, video and free space of one station storage, either SD card or HDD as chosen by
 * the selectStorage extra, and offers format and umount actions. StorageDetailPresenter is started
 * in onCreate and calls back into the view methods. It must exist before initViews, which asks it
 * whether umount is shown. One dialog field is shared by the empty, format-result and status
 * callbacks. Each builds the dialog only when the field is null, so a dialog already built by
 * another callback is shown again with its own text and buttons. refreshStorage and the failure
 * dialog's button clear the field so the next callback builds its own dialog.
 */
package com.tuya.smart.ipc.station.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.Locale;

import unnamed.CameraAlertDialog;
import unnamed.CameraDialogs;
import unnamed.R;
import unnamed.StorageDetailPresenter;

public class CameraStationDeviceStorageDetailActivity extends BaseCameraActivity implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageView {

    private int storageType;

    private TextView totalSpaceView;
    private TextView videoSpaceView;
    private TextView freeSpaceView;
    private TextView formatButton;
    private RelativeLayout umountLayout;
    private StorageDetailPresenter presenter;
    /**
     * Shared by several status callbacks; null means the next one builds a new dialog.
     */
    private CameraAlertDialog dialog;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_detail);
        storageType = getIntent().getIntExtra("selectStorage", 0);  // 0: SD card, otherwise HDD
        // storageType must be read first, because the presenter and the toolbar title both depend
        // on it.
        initPresenter();
        initActionBar();
        initViews();
    }

    private void initPresenter() {
        presenter = new StorageDetailPresenter(this, mDevId, this, storageType);
        presenter.start();
    }

    private void initActionBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue backTypedValue = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backTypedValue.resourceId, null);
        setTitle(getString(storageType == 0 ? R.string.ipc_bases_storage_sdcard : R.string.ipc_bases_storage_hdd));
        TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color);
        setToolBarColor(typedValue.data);
    }

    private void initViews() {
        totalSpaceView = (TextView) findViewById(R.id.storage_total_value);
        videoSpaceView = (TextView) findViewById(R.id.storage_used_value);
        freeSpaceView = (TextView) findViewById(R.id.storage_remain_value);
        formatButton = (TextView) findViewById(R.id.storage_format);
        umountLayout = (RelativeLayout) findViewById(R.id.storage_umount);
        formatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                showFormatConfirm();
            }
        });
        // Visibility is decided once, at creation, from the presenter.
        umountLayout.setVisibility(presenter.isUmountVisible() ? View.VISIBLE : View.GONE);
        umountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.umount();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the dialog, so its callbacks stop before the shared
        // dialog is dropped.
        presenter.onDestroy();
        // Dismissed and dropped so no later call reuses a dialog tied to this activity.
        if(dialog != null){
            dialog.cancel();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void showStorageInfo(CameraSDInfoBean sdInfoBean) {
        totalSpaceView.setText(formatSize(sdInfoBean.getTotalSpace()));
        videoSpaceView.setText(formatSize(sdInfoBean.getVideoSpace()));
        freeSpaceView.setText(formatSize(sdInfoBean.getFreeSpace()));
    }

    /**
     * Parses a decimal count, divides it by 1024*1024, rounds to two decimals and adds a GB label;
     * for example "1572864" gives 1.5 and then "1.50 GB". Null, blank or non-numeric input, or any
     * other exception, gives "None".
     */
    private String formatSize(String sizeUnitBS){
        String tmpSize = "None";
        try {
            long size = Long.parseLong(sizeUnitBS);
            float tmpSpace = size * 1.0f / (1024L * 1024L);
            // Rounds to two decimals: 1.23456 becomes 123.456, rounds to 123, then becomes 1.23.
            tmpSpace = (float) Math.round(tmpSpace * 100) / 100f;
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            String frameCount = String.format(Locale.US, "%.2f", tmpSpace);
            tmpSize = frameCount + " GB";
        } catch (Exception e) {
            tmpSize = "None";
        }
        return tmpSize;
    }

    @Override
    public void showStorageEmpty() {
        // An existing dialog from another callback is shown as it is, keeping its original message
        // and listener.
        if(dialog == null){
            dialog = CameraDialogs.createAlertDialog(this, getResources().getString(R.string.pps_no_sdcard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // Confirming leaves the page, since there is no storage to show.
                    CameraStationDeviceStorageDetailActivity.this.finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void refreshStorage() {
        // Cancels and forgets the shared dialog, so the next status callback builds a fresh one.
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void showFormatDialog() {
        // Not stored in the shared field; its button closes the dialog and leaves the page.
        DialogUtil.showConfirmDialogByResId(this, R.string.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                CameraStationDeviceStorageDetailActivity.this.finish();
            }
        });
    }

    public void showFormatConfirm(){
        FamilyDialogUtils.showInputDialogSimple(this, getResources().getString(R.string.ipc_sdcard_format), ""
                , getResources().getString(R.string.ty_confirm), getResources().getString(R.string.ty_cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        // Asks the presenter to format; the dialog's input is not used.
                        presenter.format();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
    }

    @Override
    public void onFormatSuccess() {
        if(dialog == null){
            dialog = CameraDialogs.createStatusDialog(this,
                    getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            // The positive button formats again; any other button leaves the page.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.format();
                            } else {
                                CameraStationDeviceStorageDetailActivity.this.finish();
                            }
                        }
                    });
        }
        dialog.show();
    }

    @Override
    public void onFormatFailed() {
        if(dialog == null){
            dialog = CameraDialogs.createAlertDialog(this,
                    getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            // Cancels and forgets the shared dialog, so later status calls build
                            // their own dialog.
                            if(CameraStationDeviceStorageDetailActivity.this.dialog!=null){
                                CameraStationDeviceStorageDetailActivity.this.dialog.cancel();
                                CameraStationDeviceStorageDetailActivity.this.dialog = null;
                            }
                        }
                    });
        }
        dialog.show();
    }

    @Override
    public void showStorageList() {
        if(dialog == null){
            dialog = CameraDialogs.createStatusDialog(this,
                    getResources().getString(R.string.ipc_status_sdcard_format),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            // Any button leaves the page.
                            CameraStationDeviceStorageDetailActivity.this.finish();
                        }
                    });
        }
        dialog.show();
    }
}
