package unnamed;

/**
 * A row of a settings list shown as one centred action, such as removing the device; it is clicked as a text row.
 */
public class ActionItemBean extends TextItemBean {

    public ActionItemBean(String key, int actionId, String title) {
        super(key, actionId, title);
    }
}
