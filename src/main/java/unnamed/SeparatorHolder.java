package unnamed;

import android.view.View;

/**
 * Holder of a separator line; it binds nothing.
 */
public class SeparatorHolder extends BaseUIViewHolder {

    public SeparatorHolder(View itemView) {
        super(itemView);
    }
}
