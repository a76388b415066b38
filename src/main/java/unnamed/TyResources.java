package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class TyResources extends R {
    public static class StringIds extends R.string {
    }

    public static class LayoutIds extends R.layout {
    }
}
