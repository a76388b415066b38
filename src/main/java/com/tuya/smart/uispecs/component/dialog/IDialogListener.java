package com.tuya.smart.uispecs.component.dialog;

/**
 * Common type of the dialog listeners.
 */
public interface IDialogListener {
}
