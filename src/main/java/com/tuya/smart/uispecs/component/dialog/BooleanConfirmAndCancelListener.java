package com.tuya.smart.uispecs.component.dialog;

/**
 * Told of a dialog's confirm and cancel with the value the dialog holds (a chosen item, typed
 * text); each answer says whether the dialog closes.
 */
public interface BooleanConfirmAndCancelListener {

    boolean onConfirm(Object selectData);

    boolean onCancel(Object selectData);
}
