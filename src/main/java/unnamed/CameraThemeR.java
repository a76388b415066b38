package unnamed;

/**
 * The app's resources (see {@link R}) under another name. Kotlin callers reach nested classes only
 * through the class that declares them, so those they use are declared here.
 */
public class CameraThemeR extends R {
    public static class style extends R.style {
    }
}
