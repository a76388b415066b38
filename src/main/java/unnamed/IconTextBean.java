package unnamed;

/**
 * A text row with an icon before its title and an arrow after it.
 */
public class IconTextBean extends TextItemBean {

    private final int iconRes;

    public IconTextBean(String key, int actionId, String title, int iconRes) {
        super(key, actionId, title);
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
