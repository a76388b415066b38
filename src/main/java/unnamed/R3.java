package unnamed;

/**
 * The app's resources (see {@link R}) under another name.
 */
public class R3 extends R {}
