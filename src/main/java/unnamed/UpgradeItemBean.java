package unnamed;

/**
 * The firmware row: a text row that also marks an available update.
 */
public class UpgradeItemBean extends TextItemBean {
    private boolean updateAvailable;

    public UpgradeItemBean(int actionId, String title, String key) {
        super(actionId, title, "", key);
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }
}
