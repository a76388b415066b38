package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class ColorResources extends R {
    public static class ColorRes extends R.color {
    }

    /** Ids of the web container's native components and of their actions. */
    public static class Keys extends R.id {
    }
}
