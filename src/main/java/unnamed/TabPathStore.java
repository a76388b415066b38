package unnamed;

/**
 * Remembers the path of the home tab last selected, for the next home shell of this process.
 */
public final class TabPathStore {

    private static final TabPathStore INSTANCE = new TabPathStore();

    private volatile String currentPath;

    public static TabPathStore getInstance() {
        return INSTANCE;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String path) {
        currentPath = path;
    }
}
