package unnamed;

/**
 * A switch row's change: the key of the row and the state the user switched it to.
 */
public class SwitchEvent {

    private final String key;
    private final boolean checked;

    public SwitchEvent(String key, boolean checked) {
        this.key = key;
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }
}
