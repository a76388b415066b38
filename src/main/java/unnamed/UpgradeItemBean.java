package unnamed;

/**
 * The firmware row: a text row that marks when an update is available.
 */
public class UpgradeItemBean extends TextItemBean {

    private boolean updateAvailable;

    public UpgradeItemBean(String key, int actionId, String title) {
        super(key, actionId, title);
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }
}
