/*
 * Screen-side contract through which upgrade logic shows dialogs, toasts, loading, hints, progress
 * and results, and closes the screen; it holds no behaviour of its own.
 */
package com.tuya.smart.panel.newota.view;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public interface IOtaUpdateView {

  void updateView();

  void showDialog(String title, String message);

  void dismissDialog();

  void showSuccess();

  void showError(String message);

  void showNotice(String notice);

  void showToast(String message);

  void hideProgress();

  void setSubTitle(String subTitle);

  void showLoading(boolean show);

  void hideLoading();

  void showUpdateResult(boolean show, String message);

  void finishActivity();

  /**
   * Progress arrives through setUpgradeProgress, setDownloadProgress and showProgress; each
   * implementation decides how each one is displayed.
   */
  void setUpgradeProgress(int progress);

  void showHint(String hint);

  void showStatus(String status);

  void showWaiting();

  void setDownloadProgress(int progress);

  void showUpgradeSuccess();

  void showRetry();

  void showNoNetwork();

  void showUpgradeFailure();

  void hideOperationButton();

  void showConfirmDialog(String title, String message, BooleanConfirmAndCancelListener listener);

  void showProgress(int downProgress);

  void showDownloadResult(boolean result, String desc);

  void showDialogWithButtons(String title, String cancelString, String confirmString, String textHint,
      BooleanConfirmAndCancelListener listener);
}
