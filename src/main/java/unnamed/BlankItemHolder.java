package unnamed;

import android.view.View;

/**
 * Holder of a blank gap; it binds nothing.
 */
public class BlankItemHolder extends BaseUIViewHolder {

    public BlankItemHolder(View itemView) {
        super(itemView);
    }
}
