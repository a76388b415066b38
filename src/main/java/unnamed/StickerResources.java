package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class StickerResources extends R {
    public static class DrawableIds extends R.drawable {
    }
}
