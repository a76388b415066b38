package unnamed;

/** The camera screens' themes (see {@link R}) under another name. */
public class CameraTheme extends R {
    public static class Theme extends R.style {
    }
}
