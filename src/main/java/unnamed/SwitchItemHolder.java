package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Holder of a row with a switch.
 */
public class SwitchItemHolder extends BaseUIViewHolder {
    final TextView titleText;
    final CompoundButton switchView;

    public SwitchItemHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_more_title);
        switchView = itemView.findViewById(R.id.sw_more_switch);
    }
}
