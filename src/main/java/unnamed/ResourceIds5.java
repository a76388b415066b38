package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class ResourceIds5 extends R {
    public static class StringRes extends R.string {
    }

    public static class IdRes extends R.id {
    }
}
