package unnamed;

/**
 * The app's resources as the home shell names them.
 */
public class HomeTabR extends R {
}
