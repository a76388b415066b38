package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;

/**
 * Draws the rows with a switch. A turned switch (also the first setting of a row bound as on)
 * hands the row, with its new state and the switch, to the listener.
 */
public class SwitchItemDelegate extends BaseUIDelegate<SwitchItemBean, SwitchItemHolder> {
    private OnSwitchListener listener;

    public SwitchItemDelegate(Context context) {
        super(context);
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.panel_more_item_switch;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindItem(SwitchItemHolder holder, SwitchItemBean item) {
        holder.titleText.setText(item.getTitle());
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(false);
        holder.switchView.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            item.setChecked(checked);
            item.setSwitchView(button);
            if (listener != null) {
                listener.onSwitch(item);
            }
        });
        holder.switchView.setChecked(item.isChecked());
    }

    @Override
    protected SwitchItemHolder createViewHolder(View itemView) {
        return new SwitchItemHolder(itemView);
    }

    @Override
    protected IOperator createOperator() {
        return null;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof SwitchItemBean;
    }
}
