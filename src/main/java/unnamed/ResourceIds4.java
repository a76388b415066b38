package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class ResourceIds4 extends R {
    public static class LayoutRes extends R.layout {
    }

    public static class IdRes extends R.id {
    }
}
