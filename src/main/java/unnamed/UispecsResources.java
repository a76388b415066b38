package unnamed;

/**
 * The app's resources as the shared UI components name them.
 */
public class UispecsResources extends R {
}
