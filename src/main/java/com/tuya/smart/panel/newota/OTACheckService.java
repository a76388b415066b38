/*
 * Checks a device's firmware through a fresh ITuyaOta instance per call, then either hands the
 * result to a caller's IOTACheckResult or turns it into UI: a loading overlay, an error dialog, a
 * new-firmware dialog, or a route to the update page. Each check method creates the instance with
 * TuyaHomeSdk.newOTAInstance, calls getOtaInfo once and calls onDestroy on it in every success and
 * failure branch shown. startCheck and checkUpdateWithResult lead into checkUpgrade with isNight
 * false, where a non-null callback suppresses all UI. When the dialog is shown,
 * observeUpgradeStatus attaches an OtaUpgradePresenter whose lifetime is tied to that dialog.
 */
package com.tuya.smart.panel.newota;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.R;
import unnamed.CameraPlaybackRequest;
import unnamed.OtaInfoUtils;
import unnamed.OtaUpgradePresenter;
import unnamed.OtaStatusResolver;
import unnamed.DevUpgradeStatus;
import unnamed.HomepageUtils;

public class OTACheckService extends AbsOTACheckService {
    /**
     * Holds the dialog most recently built by showUpgradeDialog; each new dialog replaces the
     * reference.
     */
    private Dialog updateDialog;

    @Override
    public void startCheck(Context context, String devId) {
        // A null result sends the check down checkUpgrade's UI path rather than its callback path.
        checkUpdateWithResult(context, devId, null);
    }

    public void checkUpdateWithResult(Context context, String devId, IOTACheckResult result) {
        // Always checks with isNight false, so any page or dialog opened from here uses the
        // non-night appearance.
        checkUpgrade(context, devId, result, false);
    }


    @Override
    public void checkUpgradeQuietly(final Context context, final String deviceID, final boolean isNight) {
        // The overlay is hidden in both callbacks. On failure the context is cast to Activity
        // before the error dialog, so it must be one.
        HomepageUtils.showLoading(context);
        final ITuyaOta ota = TuyaHomeSdk.newOTAInstance(deviceID);
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                HomepageUtils.hideLoading();
                // Success opens the update page whatever the list contains; the list is not
                // inspected here.
                openUpdatePage(context, deviceID, isNight);
                ota.onDestroy();
            }

            @Override
            public void onFailure(String code, String error) {
                // The finishing check keeps a dialog off a closing Activity; the overlay is still
                // hidden and the OTA instance released either way.
                if (!((Activity) context).isFinishing()) {
                    FamilyDialogUtils.showConfirmListenerDialog(context, "", error, new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
                }
                HomepageUtils.hideLoading();
                ota.onDestroy();
            }
        });
    }

    /**
     * Reports only two outcomes: NO_NEW_VERSION when OtaInfoUtils.isAllUpToDate accepts the list,
     * otherwise READY, whereas checkUpgrade uses OtaStatusResolver. Failures go to onCheckError.
     * With a null callback the loading overlay is the only visible effect.
     */
    @Override
    public void checkDevice(Context context, String deviceID, final IOTACheckResult callback) {
        String message = context.getString(R.string.loading);
        HomepageUtils.showLoadingMessage(context, message);
        final ITuyaOta ota = TuyaHomeSdk.newOTAInstance(deviceID);
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                HomepageUtils.hideLoading();
                if (OtaInfoUtils.isAllUpToDate(upgradeInfoBeans)) {
                    if (callback != null) {
                        callback.onCheckResult(upgradeInfoBeans, DevUpgradeStatus.NO_NEW_VERSION);
                    }
                } else {
                    if (callback != null) {
                        callback.onCheckResult(upgradeInfoBeans, DevUpgradeStatus.READY);
                    }
                }
                ota.onDestroy();
            }

            @Override
            public void onFailure(String code, String error) {
                HomepageUtils.hideLoading();
                if (callback != null) {
                    callback.onCheckError(code, error);
                }
                ota.onDestroy();
            }
        });
    }


    /**
     * Returns without any callback when the device is not cached or has no OTA upgrade modes, so
     * callers must not wait on a result in those cases.
     */
    @Override
    public void checkUpgrade(final Context context, final String deviceID, final IOTACheckResult callback, final boolean isNight) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceID);
        if (deviceBean == null) {
            return;
        }
        if (deviceBean.getOtaUpgradeModes() == null || deviceBean.getOtaUpgradeModes().isEmpty()) {
            return;
        }
        final ITuyaOta ota = TuyaHomeSdk.newOTAInstance(deviceID);
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                DevUpgradeStatus resultStatus = OtaStatusResolver.resolve(upgradeInfoBeans);
                // With a callback the caller decides, so no dialog or page is shown; the early
                // return skips the switch below, which is why onDestroy is also called here.
                if (callback != null) {
                    callback.onCheckResult(upgradeInfoBeans, resultStatus);
                    ota.onDestroy();
                    return;

                }

                // Only UPDATING and READY lead to UI; any other status just releases the OTA
                // instance.
                switch (resultStatus) {
                    case UPDATING:
                        openUpdateIfNeeded(context, deviceID, upgradeInfoBeans, isNight);
                        break;
                    case READY:
                        showUpgradeDialog(context, deviceID, upgradeInfoBeans, isNight);
                        break;
                }
                ota.onDestroy();

            }

            @Override
            public void onFailure(String code, String error) {
                // Without a callback a failure produces no visible result.
                if (callback != null) {
                    callback.onCheckError(code, error);
                }
                ota.onDestroy();
            }
        });
    }

    /**
     * Example: one item with upgrade status 2 and control type 0 makes the list not all-silent, so
     * the page opens; if every status-2 or status-5 item has a non-zero control type and none is
     * forced, nothing opens.
     */
    private void openUpdateIfNeeded(Context context, String devId, List<UpgradeInfoBean> upgradeInfoBeans, boolean isNight) {
        // 支持强制升级的情况下，则无论如何都进入升级页面
        if (!isAllSilentUpgrade(upgradeInfoBeans) || hasForcedUpgrade(upgradeInfoBeans)) {
            openUpdatePage(context, devId, isNight);
        }
    }

    /**
     * Shows the dialog only when the list has a remind or check upgrade, the device bean is
     * cached, the device is cloud online and the Activity is not finishing; otherwise it returns
     * quietly. Any exception while building or observing the dialog is printed and swallowed.
     */
    private void showUpgradeDialog(Context context, String deviceID, List<UpgradeInfoBean> ota, boolean isNight) {
        if (OtaInfoUtils.hasRemindUpgrade(ota) || OtaInfoUtils.hasCheckUpgrade(ota)) {
            DeviceBean deviceB = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceID);
            if (deviceB == null) {
                return;
            }
            if (deviceB.isCloudOnline()) {
                try {
                    if (!((Activity) context).isFinishing()) {
                        updateDialog = createUpgradeDialog(context, deviceID, ota, null, isNight);
                        observeUpgradeStatus(context, updateDialog, deviceID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The "update_firmware" path and the "devId" and "isNight" keys are the ones
     * OtaModuleApp.route reads before launching OTAUpdateActivity.
     */
    private void openUpdatePage(Context context, String devId, boolean isNight) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        CameraPlaybackRequest request = new CameraPlaybackRequest(context, "update_firmware");
        request.setBundle(bundle);
        ActivityRouter.routeRequest(request);

    }

    /**
     * Returns null for a null context. The message lists each item whose upgrade status is 1 as
     * type description, colon, newline, description, newline; e.g. type "Main" and desc "Fixes"
     * give "Main:\nFixes\n". A given checkResult takes over the confirm action; with null the
     * update activity is launched directly, which needs an Activity context.
     */
    public Dialog createUpgradeDialog(final Context context, final String deviceID, final List<UpgradeInfoBean> upgradeList, final OTABaseCheckManager.ICheckResult checkResult, final boolean isNight) {
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        for (UpgradeInfoBean bean : upgradeList) {
            if (bean.getUpgradeStatus() == 1) {
                sb.append(bean.getTypeDesc()).append(":").append("\n").append(bean.getDesc()).append("\n");
            }
        }
        Dialog dialog = FamilyDialogUtils.showInputDialog(context, context.getString(R.string.firmware_has_upgrade_title), sb.toString(), context.getString(R.string.firmware_upgrade_now),
                context.getString(R.string.cancel), false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        // NEW_VERSION_DIALOG is sent with a null list, so the receiver must
                        // already know which upgrades apply.
                        if (checkResult != null) {
                            checkResult.onSuccess(null, OTABaseCheckManager.CheckStatusEnum.NEW_VERSION_DIALOG);
                        } else {
                            OTAUpdateActivity.launch((Activity) context, deviceID, isNight);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        // When any upgrade is forced, declining closes the host Activity, not just
                        // the dialog.
                        if (hasForcedUpgrade(upgradeList)) {
                            ((Activity) context).finish();
                        }
                        return true;
                    }
                });
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Auto-repeat back events (repeat count above 0) are ignored; returning false
                    // leaves the dialog's normal back handling in place.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getRepeatCount() == 0) {
                            if (hasForcedUpgrade(upgradeList)) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                    return false;

                }
            });
        }
        return dialog;
    }

    /**
     * True as soon as one item passes OtaInfoUtils.isForceUpgrade; an empty list gives false and a
     * null list throws.
     */
    public boolean hasForcedUpgrade(List<UpgradeInfoBean> ota) {
        for (UpgradeInfoBean item : ota) {
            if (OtaInfoUtils.isForceUpgrade(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at the first item with upgrade status 5 or 2 and control type 0; other
     * statuses are ignored, so an empty list gives true.
     */
    public boolean isAllSilentUpgrade(List<UpgradeInfoBean> ota) {
        for (UpgradeInfoBean item : ota) {
            if (item.getUpgradeStatus() == 5
                    || item.getUpgradeStatus() == 2) {
                if (item.getControlType() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The dialog is dismissed when status 3 arrives while the dialog is showing, and the presenter
     * is destroyed whenever the dialog is dismissed. A finishing Activity context leaves the
     * dialog untouched.
     */
    private void observeUpgradeStatus(final Context context, final Dialog dialog, final String deviceId) {
        // init is called before the parse hook and control model are attached, and the parse hook
        // is explicitly set to null.
        final OtaUpgradePresenter presenter = new OtaUpgradePresenter(context, deviceId);
        presenter.init();
        presenter.setUpdateInfoParse((IUpdateInfoParse) null);
        presenter.setControlModel(new IOTAView.IOTAControlModel() {
            @Override
            public void onStatusChanged(int status, int progress, String code, Object extra) {
                // A non-Activity context has no finishing state, so the dialog is dismissed
                // directly.
                if (status == 3) {
                    if (dialog != null && dialog.isShowing()) {
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    presenter.onDestroy();
                }
            });
        }
    }
}
