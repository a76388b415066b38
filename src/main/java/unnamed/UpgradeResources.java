package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class UpgradeResources extends R {
    public static class StringIds extends R.string {
    }
}
