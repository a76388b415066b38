package unnamed;

import android.widget.CompoundButton;

/**
 * A switch row's change: the key of the row, the state the user switched it to and the switch
 * (so a listener can turn it back).
 */
public class SwitchEvent {

    private final String key;
    private final boolean checked;
    private final CompoundButton switchView;

    public SwitchEvent(String key, boolean checked) {
        this(key, checked, null);
    }

    public SwitchEvent(String key, boolean checked, CompoundButton switchView) {
        this.key = key;
        this.checked = checked;
        this.switchView = switchView;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public CompoundButton getSwitchView() {
        return switchView;
    }
}
