package unnamed;

/**
 * The screens a program puts in place of the default device and group "more" pages; null keeps
 * the default.
 */
public final class PanelRouter {
    private static Class<?> devPanelMoreClass;
    private static Class<?> groupPanelMoreClass;

    private PanelRouter() {
    }

    public static Class<?> getDevPanelMoreClass() {
        return devPanelMoreClass;
    }

    public static Class<?> getGroupPanelMoreClass() {
        return groupPanelMoreClass;
    }
}
