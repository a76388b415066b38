package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class ListResources extends R {
    public static class ViewIds extends R.id {
    }

    public static class LayoutIds extends R.layout {
    }
}
