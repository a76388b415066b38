package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * A cancel button under a list: its press reaches the listener's onConfirm, whose answer says
 * whether the dialog closes.
 */
public class CancelButtonComponent extends BodyComponent {

    private final String label;
    private final boolean bold;
    private final Integer color;
    private final float textSize;
    private final BooleanConfirmAndCancelListener listener;

    public CancelButtonComponent(Context context, String label, BooleanConfirmAndCancelListener listener) {
        super(context);
        this.label = label;
        this.bold = false;
        this.color = null;
        this.textSize = 0;
        this.listener = listener;
    }

    public CancelButtonComponent(Context context, String label, boolean bold, int color, float textSize,
                                 BooleanConfirmAndCancelListener listener) {
        super(context);
        this.label = label;
        this.bold = bold;
        this.color = color;
        this.textSize = textSize;
        this.listener = listener;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        Button button = dialog.button(context, label,
                v -> dialog.close(listener == null || listener.onConfirm(null)));
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (color != null) {
            button.setTextColor(color);
        }
        if (textSize > 0) {
            button.setTextSize(textSize);
        }
        return button;
    }
}
