package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * A dialog's cancel and confirm buttons. The cancel label comes first (it sits on the right), the
 * confirm label second (on the left). A button closes the dialog when its listener answers true,
 * or always with auto-dismiss; the cancel button always does once the pair is cancelable. The
 * listener gets the dialog.
 */
public class ButtonPairComponent extends DialogBuilder.Component {

    private final String cancelText;
    private final String confirmText;
    private final BooleanConfirmAndCancelListener listener;
    private int confirmColor = Color.BLACK;
    private int cancelColor = Color.GRAY;
    private boolean bold;
    private boolean cancelable;
    private boolean autoDismiss;

    public ButtonPairComponent(Context context, String cancelText, String confirmText,
                               BooleanConfirmAndCancelListener listener) {
        super(context);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public void setButtonColors(int confirmColor, int cancelColor) {
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }

    public void setTextColors(int confirmColor, int cancelColor) {
        setButtonColors(confirmColor, cancelColor);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    @Override
    protected View createView(final Dialog dialog, DialogBuilder.Builder builder) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(builder.isButtonsHorizontal() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        final boolean dismissAlways = autoDismiss || builder.isAutoDismiss();
        TextView confirm = button(confirmText, confirmColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean close = listener == null || listener.onConfirm(dialog);
                if (close || dismissAlways) {
                    dialog.dismiss();
                }
            }
        });
        TextView cancel = button(cancelText, cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean close = listener == null || listener.onCancel(dialog);
                if (close || dismissAlways || cancelable) {
                    dialog.dismiss();
                }
            }
        });
        LinearLayout.LayoutParams params = builder.isButtonsHorizontal()
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.addView(confirm, params);
        row.addView(cancel, params);
        return row;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int padding = DensityUtils.dip2px(context, 14);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
