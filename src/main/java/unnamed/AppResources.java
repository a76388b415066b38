package unnamed;

/**
 * The app's resources, with the names of some of its kinds as the home and control code use them.
 */
public class AppResources extends R {

    public static class LayoutRes extends R.layout {
    }

    public static class StringRes extends R.string {
    }
}
