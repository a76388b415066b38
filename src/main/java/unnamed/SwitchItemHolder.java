package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Holder of a switch row: the row is one switch that shows the title.
 */
public class SwitchItemHolder extends BaseUIViewHolder {

    public SwitchItemHolder(View itemView) {
        super(itemView);
    }

    public CompoundButton getSwitch() {
        return (CompoundButton) itemView;
    }
}
