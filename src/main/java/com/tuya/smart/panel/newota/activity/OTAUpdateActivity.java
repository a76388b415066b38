package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

import unnamed.OtaInfoUtils;
import unnamed.R;
import unnamed.OtaUpgradePresenter;

/**
 * A device's firmware update page: the firmware's versions from the cloud, and the upgrade of
 * those with a new version, with its progress.
 */
public class OTAUpdateActivity extends BaseOtaUpdateActivity implements IOTAView.IOTAControlModel {

    private OtaUpgradePresenter presenter;
    private boolean finished;

    public static void launch(Activity activity, String devId, boolean isNight) {
        Intent intent = new Intent(activity, OTAUpdateActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("isNight", isNight);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        presenter = new OtaUpgradePresenter(this, deviceId);
        presenter.init();
        presenter.setControlModel(this);
        final ITuyaOta ota = TuyaHomeSdk.newOTAInstance(deviceId);
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                showInfo(upgradeInfoBeans);
                ota.onDestroy();
            }

            @Override
            public void onFailure(String code, String error) {
                showError(error);
                hideOperationButton();
                ota.onDestroy();
            }
        });
    }

    private void showInfo(List<UpgradeInfoBean> infos) {
        StringBuilder versions = new StringBuilder();
        for (UpgradeInfoBean info : infos) {
            if (versions.length() > 0) {
                versions.append('\n');
            }
            versions.append(info.getTypeDesc()).append(": ").append(info.getVersion());
        }
        showStatus(versions.toString());
        if (OtaInfoUtils.isAllUpToDate(infos)) {
            setSubTitle(getString(R.string.ota_latest_version));
            hideOperationButton();
        } else {
            setSubTitle(getString(R.string.firmware_has_upgrade_title));
            showHint(getString(R.string.firmware_upgrade_now));
        }
    }

    @Override
    public void onUpdateConfirmed() {
        hideOperationButton();
        presenter.startOta();
    }

    @Override
    public void onStatusChanged(int status, int progress, String code, Object extra) {
        if (status == OtaUpgradePresenter.STATUS_UPGRADING) {
            setDownloadProgress(1);
            showRetry();
            showProgress(progress);
            showDownloadResult(true, progress + "%");
        } else if (status == OtaUpgradePresenter.STATUS_SUCCESS) {
            finished = true;
            setDownloadProgress(0);
            showUpgradeSuccess();
            setSubTitle(getString(R.string.ota_upgrade_success));
        } else {
            setDownloadProgress(0);
            showError(String.valueOf(extra));
            showUpgradeFailure();
        }
    }

    @Override
    public boolean isUpgradeFinished() {
        return finished;
    }

    @Override
    public boolean isUpgradeCancellable() {
        return false;
    }

    @Override
    public void showDialog(String title, String message) {
        showDialogWithButtons(title, message, null, null, null);
    }

    @Override
    public void hideProgress() {
        showUpgradeSuccess();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
