/*
 * Shows the storage-card settings page for one camera and forwards each list click, check and
 * switch to a StorageCardPresenter, to which the activity passes itself twice. It implements
 * IStorageCardView, so the dialogs and the loading view can be driven through those methods. The
 * presenter is built in onCreate from the inherited uuid field, and init is called before
 * loadData. One CameraAlertDialog field is shared by the abnormal-state, capacity, format and
 * no-card dialogs, while the format-confirm and timeout dialogs are built fresh each time and
 * never kept.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.old.panelmore.view.IStorageCardView;
import com.tuya.smart.utils.DialogUtil;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.CameraAlertDialog;
import unnamed.CameraDialogs;
import unnamed.StorageCardPresenter;

public class StorageCardActivity extends BaseOldPanelSettingActivity implements IStorageCardView {

    private StorageCardPresenter presenter;

    /**
     * Single dialog shared by the show methods below: each builds a new one only while this is
     * null, so whichever was built first is reused until dismissDialog or onDestroy clears it.
     */
    CameraAlertDialog dialog;

    /**
     * Builds the launch intent, carrying the camera uuid under the extra key extra_camera_uuid.
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the inherited uuid field is available to pass in.
        presenter = new StorageCardPresenter(this, this, uuid);
        presenter.init();
        presenter.loadData();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(String id) {
        presenter.onItemClick(id);
    }

    @Override
    public void onItemCheck(String id, boolean isChecked) {
        presenter.onItemCheck(id, isChecked);
    }

    @Override
    public void onItemSwitch(String id, boolean isOn) {
        presenter.onItemSwitch(id, isOn);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, and the dialog reference is dropped
        // without being cancelled.
        presenter.onDestroy();
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void showFormatConfirm() {
        // The prompt is the format string followed by a question mark; only the positive button
        // starts formatting, and every button closes the dialog.
        DialogUtil.showConfirmDialog(this, getResources().getString(R.string.ipc_sdcard_format) + "?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each click handler reports the click to ViewTrackerAgent before acting on the
                // button.
                ViewTrackerAgent.onClick(dialog, which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.formatStorage();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showAbnormalStateDialog() {
        if (dialog == null) {
            // Positive formats the card; any other button closes the page.
            dialog = CameraDialogs.createConfirmDialog(this,
                    getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.formatStorage();
                            } else {
                                finish();
                            }
                        }
                    });
        }
        dialog.show();
    }

    @Override
    public void showCapacityInsufficientDialog() {
        if (dialog == null) {
            dialog = CameraDialogs.createTipDialog(this,
                    getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            // The click parameter shadows the field, so the shared dialog is
                            // reached through the outer instance; it is cancelled but the field
                            // keeps its reference.
                            if (StorageCardActivity.this.dialog != null) {
                                StorageCardActivity.this.dialog.cancel();
                            }
                        }
                    });
        }
        dialog.show();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFormatDialog() {
        if (dialog == null) {
            // Every button, positive or not, closes the page.
            dialog = CameraDialogs.createConfirmDialog(this, getResources().getString(R.string.ipc_status_sdcard_format), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showNoSdcardDialog() {
        if (dialog == null) {
            // Any button closes the page.
            dialog = CameraDialogs.createTipDialog(this,
                    getResources().getString(R.string.pps_no_sdcard), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            finish();
                        }
                    });
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // Clearing the field lets the next show method build its own dialog instead of reusing
        // this one.
        if ((dialog != null)) {
            dialog.cancel();
            dialog = null;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeoutDialog() {
        // Dismisses and then finishes the page on any button.
        DialogUtil.showTipDialog(this, R.string.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                finish();
            }
        });
    }
}
