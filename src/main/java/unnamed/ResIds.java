package unnamed;

/**
 * The app's resources (see {@link R}) under another name. Kotlin callers reach nested classes only
 * through the class that declares them, so those they use are declared here.
 */
public class ResIds extends R {
    public static class drawable extends R.drawable {
    }

    public static class id extends R.id {
    }

    public static class string extends R.string {
    }

    public static class layout extends R.layout {
    }

    public static class IdRes extends R.id {
    }

    public static class LayoutRes extends R.layout {
    }
}
