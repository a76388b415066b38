package unnamed;

/**
 * The app's resources as the app update code names them.
 */
public class UpgradeResources extends R {

    public static class StringIds extends R.string {
    }
}
