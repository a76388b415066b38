package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;

/**
 * Draws the rows with a switch. A switch the user turns hands the row, with its new state and the
 * switch, to the listener; setting it from code does not.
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
        holder.switchView.setChecked(item.isChecked());
        holder.switchView.setOnClickListener(view -> {
            item.setChecked(holder.switchView.isChecked());
            item.setSwitchView(holder.switchView);
            if (listener != null) {
                listener.onSwitch(item);
            }
        });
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
