package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class CameraResources extends R {
    public static class Id extends R.id {
    }

    public static class Strings extends R.string {
    }

    public static class Drawable extends R.drawable {
    }

    public static class Anim extends R.anim {
    }

    public static class Attr extends R.attr {
    }

    public static class Color extends R.color {
    }

    public static class Layout extends R.layout {
    }
}
