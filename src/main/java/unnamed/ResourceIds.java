package unnamed;

/**
 * The app's resources (see {@link R}) under another name. Kotlin callers reach nested classes only
 * through the class that declares them, so those they use are declared here.
 */
public class ResourceIds extends R {
    public static class id extends R.id {
    }

    public static class layout extends R.layout {
    }

    public static class string extends R.string {
    }
}
