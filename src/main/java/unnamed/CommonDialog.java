package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog that shows the view it is given, on the app's dialog style.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.baseDialog);
    }
}
