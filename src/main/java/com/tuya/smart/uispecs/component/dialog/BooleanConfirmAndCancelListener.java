package com.tuya.smart.uispecs.component.dialog;

/**
 * Answers a dialog's confirm and cancel buttons; returning true closes the dialog.
 */
public interface BooleanConfirmAndCancelListener {

    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}
