package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;

/**
 * Draws switch rows. A row the user toggles keeps its new state and tells the switch listener its
 * key, that state and the switch; binding a row's state, or turning the switch back from code,
 * tells nobody.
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
        return R.layout.uispec_item_switch;
    }

    @Override
    protected void bindItem(SwitchItemHolder holder, SwitchItemBean item) {
        holder.getSwitch().setOnCheckedChangeListener(null);
        holder.getSwitch().setText(item.getTitle());
        holder.getSwitch().setChecked(item.isChecked());
        holder.getSwitch().setOnClickListener(button -> {
            boolean checked = holder.getSwitch().isChecked();
            item.setChecked(checked);
            if (listener != null) {
                listener.onSwitch(new SwitchEvent(item.getKey(), checked, holder.getSwitch()));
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
