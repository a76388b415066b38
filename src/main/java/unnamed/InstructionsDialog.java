package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Explains how a device switches between its current and standby networks; tapping outside
 * closes it.
 */
public class InstructionsDialog extends Dialog {

    public InstructionsDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.ty_net_pool_instructions_content);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
