/*
 * Declares a single no-argument callback run when a record dialog is confirmed.
 */
package com.tuya.smart.camera.blackpanel.view;

public interface RecordDialogConfirmCallback {
     void onConfirm();
}
