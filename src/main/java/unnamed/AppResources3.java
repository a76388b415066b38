package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class AppResources3 extends R {
    public static class IdRes extends R.id {
    }

    public static class StringRes extends R.string {
    }

    public static class Styleable extends R.styleable {
    }

    public static class ColorRes extends R.color {
    }

    public static class LayoutRes extends R.layout {
    }

    public static class StyleRes extends R.style {
    }

    public static class DrawableRes extends R.drawable {
    }
}
