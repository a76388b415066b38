package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * A cancel and a confirm button: each hands the dialog's value to the listener, whose answer says
 * whether the dialog closes (unless auto-dismiss is off).
 */
public class ButtonPairComponent extends BodyComponent {

    private final String cancelLabel;
    private final String confirmLabel;
    private final BooleanConfirmAndCancelListener listener;
    private boolean bold;
    private boolean autoDismiss = true;
    private Integer confirmColor;
    private Integer cancelColor;

    public ButtonPairComponent(Context context, String cancelLabel, String confirmLabel,
                               BooleanConfirmAndCancelListener listener) {
        this(context, cancelLabel, confirmLabel, false, listener);
    }

    public ButtonPairComponent(Context context, String cancelLabel, String confirmLabel, boolean bold,
                               BooleanConfirmAndCancelListener listener) {
        super(context);
        this.cancelLabel = cancelLabel;
        this.confirmLabel = confirmLabel;
        this.bold = bold;
        this.listener = listener;
    }

    public void setButtonColors(int confirmColor, int cancelColor) {
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(dialog.isButtonsHorizontal() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        Button cancel = dialog.button(context, cancelLabel,
                v -> dialog.close((listener == null || listener.onCancel(dialog.getValue())) && autoDismiss));
        Button confirm = dialog.button(context, confirmLabel,
                v -> dialog.close((listener == null || listener.onConfirm(dialog.getValue())) && autoDismiss));
        style(cancel, cancelColor);
        style(confirm, confirmColor);
        row.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!dialog.isButtonsHorizontal()) {
            cancel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            confirm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }

    private void style(Button button, Integer color) {
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (color != null) {
            button.setTextColor(color);
        }
    }
}
