package unnamed;

import android.view.View;

/**
 * Holder of a row that shows nothing but its background.
 */
public class SeparatorHolder extends BaseUIViewHolder {
    public SeparatorHolder(View itemView) {
        super(itemView);
    }
}
