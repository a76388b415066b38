package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * A list of choices: a tap hands the item's index to the listener's onConfirm, whose answer says
 * whether the dialog closes.
 */
public class ChoiceListComponent extends BodyComponent {

    private final String[] items;
    private final int colorRes;
    private final BooleanConfirmAndCancelListener listener;

    public ChoiceListComponent(Context context, String[] items, BooleanConfirmAndCancelListener listener) {
        this(context, items, 0, listener);
    }

    /**
     * @param firstPart whether the list opens the dialog (no title above it)
     */
    public ChoiceListComponent(Context context, String[] items, boolean firstPart, BooleanConfirmAndCancelListener listener) {
        this(context, items, 0, listener);
    }

    public ChoiceListComponent(Context context, String[] items, int colorRes, BooleanConfirmAndCancelListener listener) {
        super(context);
        this.items = items == null ? new String[0] : items;
        this.colorRes = colorRes;
        this.listener = listener;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            if (colorRes != 0) {
                item.setTextColor(ContextCompat.getColor(context, colorRes));
            }
            item.setOnClickListener(v -> dialog.close(listener == null || listener.onConfirm(index)));
            list.addView(item);
        }
        return list;
    }
}
