/*
 * Static helpers that build dialogs as CameraAlertDialog instances through DialogBuilderFactory.
 * The show methods display at once, while createConfirmDialog and createThreeButtonDialog return
 * an unshown dialog for the caller to show. Wrapping listeners report each click to
 * ViewTrackerAgent before anything else and forward to the caller's listener only when one was
 * given. Each show method except the list one turns cancelability off.
 */
package com.tuya.smart.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.CameraAlertDialog;
import unnamed.DialogBuilderFactory;
import unnamed.R;

public class DialogUtil {

    /**
     * Callbacks of the two input dialogs. Both receive the dialog so the receiver can dismiss it,
     * since the input dialogs' listener does not dismiss it itself.
     */
    public static interface SimpleInputDialogInterface {

        void onInputConfirmed(DialogInterface dialog, String input);

        void onInputCancelled(DialogInterface dialog);
    }

    public static interface SingleChoiceDialogInterface {

    }

    public static interface MultiChoiceDialogInterface {

    }

    public static void showConfirmDialog(Context context, CharSequence msg, final DialogInterface.OnClickListener clickListener) {
        // Wrapping order: tracking, then dismissal, then the caller's listener, which is skipped
        // when null.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };

        // Built with the message builder rather than the standard one, and given only a positive
        // button.
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createMessageBuilder(context);
        builder.setPositiveButton(R.string.ty_confirm, listener);
        builder.setMessage(msg);
        builder.setCancelable(false);
        // Nothing is returned, so the caller reaches the dialog only through the listener.
        builder.create().show();
    }

    /** A tip with its confirm button, the message by its resource id. */
    public static void showTipDialog(Context context, int msgResId, final DialogInterface.OnClickListener clickListener) {
        showConfirmDialogByResId(context, msgResId, clickListener);
    }

    /**
     * A titled message with confirm and cancel buttons (and a third one when neutral is not
     * empty), not shown yet; the listener tells the buttons apart by `which`.
     */
    public static CameraAlertDialog createConfirmDialog(Context context, String title, CharSequence message, String confirm, String cancel, String neutral, DialogInterface.OnClickListener listener) {
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirm, listener);
        builder.setNegativeButton(cancel, listener);
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }

    public static void showConfirmDialogByResId(Context context, int msgResId, final DialogInterface.OnClickListener clickListener) {
        // Resolves the resource to text and shows the same one-button dialog.
        showConfirmDialog(context, context.getString(msgResId), clickListener);
    }

    public static void showSimpleConfirmDialog(Context context, CharSequence message, final DialogInterface.OnClickListener clickListener) {
        // Fills in the standard confirm title and reuses the two-button dialog.
        showCancelConfirmDialog(context, context.getString(R.string.ty_simple_confirm_title), message, clickListener);
    }

    public static void showCancelConfirmDialog(Context context, String title, CharSequence message, final DialogInterface.OnClickListener clickListener) {
        // One wrapper serves both buttons, so the caller tells confirm from cancel by the which
        // argument.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        builder.setNegativeButton(R.string.ty_cancel, listener);
        builder.setPositiveButton(R.string.ty_confirm, listener);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showMessageDialog(Context context, String title, CharSequence message) {
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        // The confirm button gets no listener, so no caller code runs when it is pressed.
        builder.setPositiveButton(R.string.ty_confirm, null);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showTitledConfirmDialog(Context context, CharSequence message, final DialogInterface.OnClickListener clickListener) {
        // Same wrapper and single confirm button as showConfirmDialog, but on the standard builder
        // with the fixed confirm title.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ViewTrackerAgent.onClick(dialogInterface, which);
                dialogInterface.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(dialogInterface, which);
                }
            }
        };
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        builder.setPositiveButton(R.string.ty_confirm, listener);
        builder.setTitle(context.getString(R.string.ty_simple_confirm_title));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showSimpleInputDialog(Context context, String title, CharSequence content, boolean isHint, final SimpleInputDialogInterface callback) {
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        // Inflated with no parent because the builder takes it as the dialog's whole content view.
        final EditText input = (EditText) LayoutInflater.from(context).inflate(
                R.layout.ty_dialog_simple_input, null);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                ViewTrackerAgent.onClick(dlg, which);
                // Positive hands the current text to the callback and negative reports cancelling;
                // any other which value is ignored.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (null != callback) {
                            // The text is read at click time, so it is what the user typed, or the
                            // prefilled content if it was left untouched.
                            callback.onInputConfirmed(dlg, input.getEditableText().toString());
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (null != callback) {
                            callback.onInputCancelled(dlg);
                        }
                        break;
                }
            }
        };
        builder.setNegativeButton(R.string.ty_cancel, confirmListener);
        builder.setPositiveButton(R.string.ty_confirm, confirmListener);
        builder.setTitle(title);

        // Empty content leaves the field as inflated; otherwise isHint chooses whether content
        // becomes the hint or the editable starting text.
        if (!TextUtils.isEmpty(content)) {
            if (isHint) {
                input.setHint(content);
            } else {
                input.setText(content);
            }
        }
        builder.setView(input);
        input.requestFocus();
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Same as showSimpleInputDialog, with an extra hint parameter.
     */
    public static void showTitledInputDialog(Context context, String title, String hint, CharSequence content, boolean isHint, final SimpleInputDialogInterface callback) {
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        final EditText input = (EditText) LayoutInflater.from(context).inflate(
                R.layout.ty_dialog_simple_input, null);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                ViewTrackerAgent.onClick(dlg, which);
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (null != callback) {
                            callback.onInputConfirmed(dlg, input.getEditableText().toString());
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        if (null != callback) {
                            callback.onInputCancelled(dlg);
                        }
                        break;
                }
            }
        };
        builder.setNegativeButton(R.string.ty_cancel, confirmListener);
        builder.setPositiveButton(R.string.ty_confirm, confirmListener);
        builder.setTitle(title);

        // The hint is set first so that content with isHint true overrides it: hint "Name",
        // content "Kitchen" and isHint true leave the hint "Kitchen".
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)) {
            if (isHint) {
                input.setHint(content);
            } else {
                input.setText(content);
            }
        }
        builder.setView(input);
        input.requestFocus();
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showListDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener onItemClickListener) {
        // Each string becomes one row in the simple list item layout, in array order.
        showAdapterDialog(context, title, new ArrayAdapter<String>(context, R.layout.ty_simple_list_item_1, items), onItemClickListener);
    }

    /**
     * Takes any ListAdapter, so rows can come from adapter types other than the string adapter
     * showListDialog passes.
     */
    private static void showAdapterDialog(Context context, String title, ListAdapter adapter, final AdapterView.OnItemClickListener onItemClickListener) {
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.ty_dialog_simple_list, null);
        listView.setAdapter(adapter);
        builder.setView(listView);

        // The dialog is created before the item listener is set because that listener captures it
        // to dismiss it on a tap.
        final CameraAlertDialog dialog = builder.create();
        // Unlike the other show methods, this dialog closes on a touch outside it, and then no
        // item callback runs.
        dialog.setCanceledOnTouchOutside(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same order as the button wrappers: tracking, dismissal, then the caller's
                // listener if one was given.
                ViewTrackerAgent.onItemClick(adapterView, view, position, id);
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterView, view, position, id);
                }
            }
        });

        dialog.show();
    }

    /**
     * Each button is added only when its text is not empty, so empty strings yield fewer buttons.
     * All buttons share one listener, the message is set even when empty, and the dialog is
     * returned unshown.
     */
    public static CameraAlertDialog createThreeButtonDialog(Context context, String title, CharSequence content, String btnOne, String btnTwo, String btnThree, DialogInterface.OnClickListener listener) {
        CameraAlertDialog.Builder builder = DialogBuilderFactory.createBuilder(context);

        if (!TextUtils.isEmpty(btnOne)) {
            builder.setPositiveButton(btnOne, listener);
        }
        if (!TextUtils.isEmpty(btnTwo)) {
            builder.setNegativeButton(btnTwo, listener);
        }
        if (!TextUtils.isEmpty(btnThree)) {
            builder.setNeutralButton(btnThree, listener);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        return builder.create();
    }

}
