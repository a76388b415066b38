package unnamed;

/**
 * The app's resources (see {@link R}) under another name. Kotlin callers reach nested classes only
 * through the class that declares them, so those they use are declared here.
 */
public class ResourceIds2 extends R {
    public static class attr extends R.attr {
    }

    public static class color extends R.color {
    }

    public static class dimen extends R.dimen {
    }

    public static class id extends R.id {
    }

    public static class layout extends R.layout {
    }

    public static class menu extends R.menu {
    }

    public static class string extends R.string {
    }
}
