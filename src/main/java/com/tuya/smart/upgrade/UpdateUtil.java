/*
 * Helpers for the app update flow. matchVersion compares version strings. checkForUpdate reads the
 * pending update from UpdateManager and records in CacheUtil whether one exists and whether its
 * version differs from the last one seen. showUpdateDialog shows the download prompt, whose
 * buttons depend on the upgrade level.
 */
package com.tuya.smart.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.upgrade.bean.UpdateBean;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.UpdateCheckResult;
import unnamed.UpdateManager;
import unnamed.UpdateStatus;
import unnamed.R;

public class UpdateUtil {

    /**
     * Returns 1 when the cloud version string contains the local one, else -1; for cloud "2.3.1"
     * and local "2.3" that gives 1. A null localVersion with a non-empty cloudVersion throws
     * NullPointerException.
     */
    public static int matchVersion(String cloudVersion, String localVersion) {

        if (!TextUtils.isEmpty(cloudVersion)
                && cloudVersion.contains(localVersion)) {
            return 1;
        }

        return -1;
    }

    public static UpdateCheckResult checkForUpdate() {
        // The has-new-version flag is cleared first, so it stays false when no update bean is
        // available.
        CacheUtil.putBoolean("update_has_new_version", false);
        UpdateCheckResult updateCheckResult = new UpdateCheckResult();
        UpdateBean updateBean = UpdateManager.getInstance().getUpdateBean();
        updateCheckResult.setUpdateBean(updateBean);
        if (updateCheckResult.getUpdateBean() == null) {
            updateCheckResult.status = UpdateStatus.NONEWVERSION;
        } else {
            String lastVersion = CacheUtil.getString("update_version_id");
            // The not-cache flag is true when this version differs from the one stored by the
            // previous check; the bean's version must not be null here.
            if (!updateCheckResult.getUpdateBean().getVersion().equals(lastVersion)) {
                CacheUtil.putBoolean("update_new_version_not_cache", true);
            } else {
                CacheUtil.putBoolean("update_new_version_not_cache", false);
            }
            CacheUtil.putString("update_version_id", updateCheckResult.getUpdateBean().getVersion());
            CacheUtil.putBoolean("update_has_new_version", true);
            updateCheckResult.status = UpdateStatus.UNDOWNLOADING;
        }
        return updateCheckResult;
    }

    public static void showUpdateDialog(final Context context,
                                        final UpdateBean updateBean, final UpdateDownloadDialogListener updateListener) {

        // Level 3 drops the later button text, the cancel button and cancelability, and its
        // onCancel returns false; other levels get all three and return true.
        final String buttonStyle = updateBean.getUpgradeLevel() == 3 ? null : context.getString(R.string.update_download_later_hint);
        boolean showCancelBtn = updateBean.getUpgradeLevel() != 3;
        boolean cancelable = updateBean.getUpgradeLevel() != 3;
        final int upgradeLevel = updateBean.getUpgradeLevel();


        // The context is cast to Activity, so callers must pass one.
        FamilyDialogUtils.showLegacyInputDialog((Activity) context, updateBean.getTitle(), updateBean.getMessage(), context.getString(R.string.update_download_now_hint),
                buttonStyle, showCancelBtn, cancelable, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object editText) {
                        if (updateListener != null) {
                            updateListener.onUpdateDeferred();
                        }
                        return upgradeLevel != 3;
                    }

                    @Override
                    public boolean onConfirm(Object editText) {
                        // Confirm opens the bean's url with an ACTION_VIEW intent and always
                        // returns false.
                        Uri uri = Uri.parse(updateBean.getUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        return false;
                    }
                }
        );

    }

    public static boolean isWifiConnected() {
        Context context = AppContextHolder.getAppContext();
        String netType = NetworkUtil.getNetConnType(context);

        // the network type is checked but not used; the result is always true
        TextUtils.equals("wifi", netType);
        return true;
    }

    public interface UpdateDownloadDialogListener {
        void onUpdateDeferred();
    }

    public interface UpdateInstallDialogListener {
    }
}
