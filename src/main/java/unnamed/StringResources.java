package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class StringResources extends R {
    public static class Strings extends R.string {
    }

    public static class ResourceStrings extends R.string {
    }
}
