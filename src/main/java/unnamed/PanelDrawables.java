package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class PanelDrawables extends R {
}
