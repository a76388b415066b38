package unnamed;

/**
 * A switch row: a text row with an on/off state that the user toggles.
 *
 * @param <T> the type a row's owner types its switch rows by
 */
public class SwitchItemBean<T> extends TextItemBean {

    private boolean checked;

    public SwitchItemBean(String key, String title, boolean checked) {
        super(key, 0, title);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
