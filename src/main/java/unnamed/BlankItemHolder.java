package unnamed;

import android.view.View;

/**
 * Holder of a row that shows nothing but its background.
 */
public class BlankItemHolder extends BaseUIViewHolder {
    public BlankItemHolder(View itemView) {
        super(itemView);
    }
}
