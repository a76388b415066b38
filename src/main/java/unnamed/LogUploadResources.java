package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class LogUploadResources extends R {
    public static class LogUploadStrings extends R.string {
    }
}
