package unnamed;

/**
 * A section title row of a settings list; it is clicked as a text row.
 */
public class TitleItemBean extends TextItemBean {

    public TitleItemBean(String key, int actionId, String title) {
        super(key, actionId, title);
    }
}
