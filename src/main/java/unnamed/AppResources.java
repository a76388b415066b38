package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class AppResources extends R {
    public static class StringRes extends R.string {
    }

    public static class LayoutRes extends R.layout {
    }
}
