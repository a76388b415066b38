package unnamed;

/**
 * The app's resources as the shared code names them.
 */
public class CommonR extends R {
}
