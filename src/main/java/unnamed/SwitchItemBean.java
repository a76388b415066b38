package unnamed;

import android.widget.Checkable;

/**
 * A row with a switch. When the switch is turned, the bean carries its new state and the switch
 * view that was turned (so a listener can turn it back).
 */
public class SwitchItemBean<T extends Checkable> extends TextItemBean {
    private boolean checked;
    private T switchView;

    public SwitchItemBean(String title, String key, boolean checked) {
        super(0, title, null, key);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public T getSwitchView() {
        return switchView;
    }

    public void setSwitchView(T switchView) {
        this.switchView = switchView;
    }
}
