package unnamed;

/**
 * A row headed by a picture (the device's icon), then its title.
 */
public class IconTextBean extends TextItemBean {
    private final String iconUrl;

    public IconTextBean(int actionId, String title, String iconUrl, String key) {
        super(actionId, title, null, key);
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
