/*
 * Wraps a DatePickerDialog in an androidx DialogFragment. onCreateDialog builds the dialog through
 * DatePickerFragment.createDialog from the fragment arguments, the activity and the stored date
 * listener, and onDismiss passes the dismissal on to an optional listener.
 */
package com.tuya.smart.jsbridge.uikit.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import unnamed.DatePickerFragment;

public class SupportDatePickerDialogFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DialogInterface.OnDismissListener dismissListener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        dateSetListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The date listener is read only when the dialog is built, so setOnDateSetListener must be
        // called before the fragment is shown.
        return DatePickerFragment.createDialog(getArguments(), getActivity(), dateSetListener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // super runs first, so the fragment finishes its own dismissal before the external
        // listener is told.
        DialogInterface.OnDismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
