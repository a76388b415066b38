package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The confirm and cancel buttons of a popup, as a dialog of their own or under other parts; a
 * tap tells the listener and closes the dialog.
 */
public class ConfirmDialogHelper {

    private final Context context;
    private final BooleanConfirmAndCancelListener listener;
    private Dialog dialog;

    public ConfirmDialogHelper(Context context, BooleanConfirmAndCancelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The buttons, closing the given dialog when tapped. */
    LinearLayout createButtons(final Dialog owner) {
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            listener.onCancel(null);
            owner.dismiss();
        });
        Button confirm = new Button(context);
        confirm.setText(R.string.ty_confirm);
        confirm.setOnClickListener(v -> {
            listener.onConfirm(null);
            owner.dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return buttons;
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.setContentView(createButtons(dialog));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
