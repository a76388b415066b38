package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class ResourceIds3 extends R {
    public static class IdRes extends R.id {
    }

    public static class LayoutRes extends R.layout {
    }
}
