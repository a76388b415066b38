/*
 * Handles a camera's storage card. onCreate builds the presenter, runs init and then refresh, and
 * hides settingsLayout. The presenter gets this activity as an IStorageCardView. Through it the
 * presenter picks a state dialog (abnormal card, low capacity, formatting, no card), or it calls
 * showSettings or dismissDialog. dismissDialog, showSettings and the low-capacity dialog make
 * settingsLayout visible again. The four state dialogs share one dialog field: each builds a
 * dialog only while the field is null, and dismissDialog and onDestroy clear it.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import unnamed.BaseSettingActivity;
import unnamed.CameraAlertDialog;
import unnamed.CameraDialogs;
import unnamed.CameraStorageCardPresenter;
import unnamed.R;

/**
 * 摄像头存储卡相关
 */
public class CameraStorageCardActivity extends BaseSettingActivity implements IStorageCardView {

    private CameraStorageCardPresenter presenter;
    /**
     * The one dialog shared by the four state-dialog methods. While it is non-null, a show call
     * reuses it rather than building another.
     */
    CameraAlertDialog dialog;

    public static Intent getStartIntent(String camera_uuid, Context context) {
        Intent intent = new Intent(context, CameraStorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", camera_uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraStorageCardPresenter(this, this, devId);
        // init runs before refresh. The settings list then stays hidden until a presenter callback
        // makes it visible.
        presenter.init();
        presenter.refresh();
        settingsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(String itemType) {
        presenter.handleClick(itemType);
    }

    @Override
    public void onSwitched(String itemType, boolean isSwitched) {
        presenter.handleSwitch(itemType, isSwitched);
    }

    @Override
    public void onChecked(String itemType, boolean isChecked) {
        presenter.handleCheck(itemType, isChecked);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Drops the dialog reference when the activity goes away.
        dialog = null;
        super.onDestroy();
    }


    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void showFormatDialog() {
        // Confirming asks the presenter to format the card; cancelling does nothing else.
        FamilyDialogUtils.showInputDialogSimple(this,
            getResources().getString(R.string.ipc_sdcard_format), "",
            getResources().getString(R.string.ty_confirm),
            getResources().getString(R.string.ty_cancel),
            true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object selectData) {
                    presenter.formatSdCard();
                    return true;
                }

                @Override
                public boolean onCancel(Object selectData) {
                    return true;
                }
            });

    }

    @Override
    public void showAbnormalDialog() {
        // The dialog is built only when none is held, then shown either way.
        if (dialog == null) {
            dialog = CameraDialogs.showChoiceDialog(this,
                getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        // The positive button formats the card; any other button closes the
                        // screen.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            presenter.formatSdCard();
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
            dialog = CameraDialogs.showSingleButtonDialog(this,
                getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        // The listener's own dialog parameter hides the field, so the field is
                        // named through the outer class. cancel leaves the field set, so later
                        // show calls reuse this object.
                        if (CameraStorageCardActivity.this.dialog != null) {
                            CameraStorageCardActivity.this.dialog.cancel();
                        }
                    }
                });
        }

        dialog.show();
        // Unlike the abnormal, formatting and no-card cases, low capacity also brings the settings
        // list back.
        settingsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFormattingDialog() {
        if (dialog == null) {
            dialog = CameraDialogs.showChoiceDialog(this,
                getResources().getString(R.string.ipc_status_sdcard_format),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        // Every button on the formatting dialog closes the screen.
                        finish();
                    }
                });
        }

        dialog.show();
    }

    @Override
    public void showNoSdCardDialog() {
        if (dialog == null) {
            dialog = CameraDialogs.showSingleButtonDialog(this,
                getResources().getString(R.string.pps_no_sdcard),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        // Without a card, any button closes the screen.
                        finish();
                    }
                });
        }

        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // The dialog is cancelled and then nulled, so the next show call builds a new one. The
        // settings list is shown whether or not a dialog was held.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        settingsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSettings() {
        settingsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkTimeout() {
        // After a timeout the confirm dialog is dismissed and the screen closes.
        DialogUtil.showConfirmDialogByResId(this, R.string.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                finish();
            }
        });
    }

}
