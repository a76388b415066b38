package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * One confirm button: the listener gets the dialog's value and says whether it closes.
 */
public class SingleButtonComponent extends BodyComponent {

    private final BooleanConfirmAndCancelListener listener;
    private final String label;

    public SingleButtonComponent(Context context, BooleanConfirmAndCancelListener listener, String label) {
        super(context);
        this.listener = listener;
        this.label = label;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        return dialog.button(context, label,
                v -> dialog.close(listener == null || listener.onConfirm(dialog.getValue())));
    }
}
